/*
 * Shows the inherited input popup at the given view, then sets the given hint text on its input
 * field; the input is returned through the inherited PopCallback.
 */
package com.galmedex.receipt.Manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

public class PopWindowHintManage extends BasePopWindowManage{


    public PopWindowHintManage(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();

    }

    public void setPopCallback(PopCallback popCallback) {
        this.popCallback = popCallback;
    }


    @SuppressLint("WrongConstant")
    public void showPopupWindow(View tv_hint_control,String hint) {
        super.showPopupWindow(tv_hint_control);
        et_pop.setHint(hint);
    }
}
