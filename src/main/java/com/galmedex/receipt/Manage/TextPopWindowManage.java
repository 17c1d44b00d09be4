/*
 * Opens the inherited input popup for editing one TextControl, fills the field with the control's
 * current text and places the cursor after its last character.
 */
package com.galmedex.receipt.Manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.View;

import com.galmedex.receipt.Module.TextControl;

public class TextPopWindowManage extends BasePopWindowManage {

    /**
     * Fixed at construction; each show reads this control's current text again.
     */
    private TextControl    textControl;
    /**
     * 初始化
     */

    public TextPopWindowManage(Context context,TextControl textControl){
        super(context);
        this.textControl=textControl;
    }

    @Override
    public void initView() {
        super.initView();
    }


    @Override
    public void setLister() {
       super.setLister();
    }

    public void setPopCallback(PopCallback popCallback) {
        this.popCallback = popCallback;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void showPopupWindow(View tv_text_control) {
        // The base popup is shown first, and then the field is filled, so the control's current
        // text replaces whatever the field held.
        super.showPopupWindow(tv_text_control);
        et_pop.setText(textControl.getText());
        Editable editable = et_pop.getText();
        int textLength=textControl.getText().toString().length();
        // The caret goes to the text length, so "abc" puts it at index 3 and typing appends.
        Selection.setSelection(editable,textLength);
    }
}
