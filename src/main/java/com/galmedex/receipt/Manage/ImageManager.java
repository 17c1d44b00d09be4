/*
 * Bitmap helpers for the receipt side. Capturing a view is passed on to the label side's
 * ImageManager, and a fixed-opacity copy can be made of any bitmap.
 */
package com.galmedex.receipt.Manage;

import android.graphics.Bitmap;
import android.view.View;

public class ImageManager {

    /**
     * 把 View 画成 Bitmap，与标签端的 ImageManager 相同
     */
    public static Bitmap getBitmapByView(View view, boolean isDrawBorder) {
        return com.galmedex.mlabel.manager.ImageManager.getInstance(view.getContext()).getBitmapByView(view, isDrawBorder);
    }

    /**
     * 把图片每个像素的透明度设为 value（0~100）
     */
    public static Bitmap getTransparentBitmap(Bitmap srcBitmap, int value) {
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        int[] argb = new int[width * height];
        srcBitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // value is a percentage: 50 gives 50*255/100 = 127. Each pixel keeps its RGB, and its old
        // alpha is replaced, not scaled.
        int alpha = value * 255 / 100;
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (alpha << 24) | (argb[i] & 0x00FFFFFF);
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }
}
