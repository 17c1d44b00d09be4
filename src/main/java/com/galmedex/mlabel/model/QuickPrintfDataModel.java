/*
 * Carries one quick-print job: the bitmap to print, the number of copies, the image and label
 * sizes, and which print command mode to use. The mode is one of three static codes and defaults
 * to TSPL.
 */
package com.galmedex.mlabel.model;

import android.graphics.Bitmap;

/**
 * 快速打印的数据模型主要用于设置打印机的打印形式
 */
public class QuickPrintfDataModel {
    /**
     * These codes are public, static and not final, so any code can reassign them. print_type
     * copies the current value of TSPL when each instance is created.
     */
    public static int ESC = 1;
    public static int TSPL = 0;
    public static int AUTO = 2;


    /**
     * Boxed, so it stays null until set; a caller that unboxes it must set it first.
     */
    private Integer printNumber;
    private Bitmap bitMap;
    private int print_type = TSPL;
    private int srImageWidth;
    private int srImageHeight;
    /**
     * The label sizes are boxed and can be null, while the image sizes are primitives that read 0
     * when unset.
     */
    private Integer srLableWidth;
    private Integer srLableHeight;

    public Bitmap getBitMap() {
        return bitMap;
    }

    public Integer getPrintNumber() {
        return printNumber;
    }

    public int getPrint_type() {
        return print_type;
    }

    public int getSrImageHeight() {
        return srImageHeight;
    }

    public int getSrImageWidth() {
        return srImageWidth;
    }

    public Integer getSrLableHeight() {
        return srLableHeight;
    }

    public Integer getSrLableWidth() {
        return srLableWidth;
    }

    public void setBitMap(Bitmap bitMap) {
        this.bitMap = bitMap;
    }

    public void setPrintNumber(Integer printNumber) {
        this.printNumber = printNumber;
    }

    public void setPrint_type(int print_type) {
        this.print_type = print_type;
    }

    public void setSrImageHeight(int srImageHeight) {
        this.srImageHeight = srImageHeight;
    }

    public void setSrImageWidth(int srImageWidth) {
        this.srImageWidth = srImageWidth;
    }

    public void setSrLableHeight(Integer srLableHeight) {
        this.srLableHeight = srLableHeight;
    }

    public void setSrLableWidth(Integer srLableWidth) {
        this.srLableWidth = srLableWidth;
    }

    /**
     * Leaves out print_type and the image sizes.
     */
    @Override
    public String toString() {
        return "QuickPrintfDataModel{" +
                "printNumber=" + printNumber +
                ", bitMap=" + bitMap +
                ", srLableWidth=" + srLableWidth +
                ", srLableHeight=" + srLableHeight +
                '}';
    }
}
