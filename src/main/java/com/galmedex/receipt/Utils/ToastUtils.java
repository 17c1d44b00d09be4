/*
 * Forwards every toast to the label module's Util.ToastText, so both modules show messages alike.
 */
package com.galmedex.receipt.Utils;

import android.content.Context;

public class ToastUtils {

    /**
     * 在主线程显示提示，与标签端的 Util.ToastText 相同（按语言表翻译）
     */
    public static void ToastText(Context context, String text) {
        com.galmedex.mlabel.utils.Util.ToastText(context, text);
    }
}
