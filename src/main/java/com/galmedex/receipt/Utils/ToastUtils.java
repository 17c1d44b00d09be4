package com.galmedex.receipt.Utils;

import android.content.Context;

public class ToastUtils {

    /**
     * 在主线程显示提示，与标签端的 ToastUtils 相同
     */
    public static void ToastText(Context context, String text) {
        com.galmedex.mlabel.utils.ToastUtils.ToastText(context, text);
    }
}
