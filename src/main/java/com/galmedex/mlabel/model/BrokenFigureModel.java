/*
 * Pairs a Bitmap with two floats, oldWidth and oldHeight; nothing in the class links the floats to
 * the bitmap's actual size, and both default to 0.
 */
package com.galmedex.mlabel.model;

import android.graphics.Bitmap;

public class BrokenFigureModel {

    private Bitmap bitmap;
    private float oldWidth,oldHeight;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getOldHeight() {
        return oldHeight;
    }

    public float getOldWidth() {
        return oldWidth;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOldHeight(float oldHeight) {
        this.oldHeight = oldHeight;
    }

    public void setOldWidth(float oldWidth) {
        this.oldWidth = oldWidth;
    }
}
