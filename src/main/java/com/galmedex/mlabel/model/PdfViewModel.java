/*
 * Pairs a page Bitmap with a check flag and an int checkType; checkType defaults to 0, and its
 * values have no meaning defined in this class.
 */
package com.galmedex.mlabel.model;

import android.graphics.Bitmap;

public class PdfViewModel {
    private Bitmap bitmap;
    private boolean isCheck;
    private int checkType;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCheckType() {
        return checkType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }
}
