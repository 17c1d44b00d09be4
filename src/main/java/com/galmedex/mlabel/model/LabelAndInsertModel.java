/*
 * Pairs a Bitmap with a text description, both null by default, and leaves the abstract
 * processData for each subclass to define.
 */
package com.galmedex.mlabel.model;

import android.graphics.Bitmap;

public abstract class LabelAndInsertModel {
    private Bitmap bitmap = null;
    private String desc = null;

    public LabelAndInsertModel() {
    }

    public LabelAndInsertModel(Bitmap bitmap, String desc) {
        this.bitmap = bitmap;
        this.desc = desc;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * No base-class code calls this; when it runs and what it changes are up to the subclass and
     * its callers.
     */
    public abstract void processData();

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "LabelAndInsertModel{" + "bitmap=" + bitmap + ", desc='" + desc + '\'' + '}';
    }
}
