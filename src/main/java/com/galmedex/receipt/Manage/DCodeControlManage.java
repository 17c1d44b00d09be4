/*
 * Reuses the text popup to edit a DCodeControl's text, filling the field with it each time the
 * popup opens.
 */
package com.galmedex.receipt.Manage;

import android.content.Context;
import android.view.View;

import com.galmedex.receipt.Module.DCodeControl;

/**
 * 二维码内容的编辑弹出框，打开时填入当前内容
 */
public class DCodeControlManage extends BasePopWindowManage {

    private DCodeControl dCodeControl;

    public DCodeControlManage(Context context, DCodeControl dCodeControl) {
        super(context);
        this.dCodeControl = dCodeControl;
    }

    public void setPopCallback(PopCallback popCallback) {
        this.popCallback = popCallback;
    }

    @Override
    public void showPopupWindow(View mainView) {
        super.showPopupWindow(mainView);
        // Filled after super shows the popup, with the cursor placed at the end of the text.
        et_pop.setText(dCodeControl.getText());
        et_pop.setSelection(et_pop.getText().length());
    }
}
