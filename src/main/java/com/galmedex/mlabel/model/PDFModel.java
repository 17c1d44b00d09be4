/*
 * Holds a PDF file's name, path, size and modified time, all stored as strings, and sorts by the
 * modified time.
 */
package com.galmedex.mlabel.model;

public class PDFModel implements Comparable<PDFModel>{
    private String pdfName;//这是名称
    private String pdfModifiedTime;//这是更改时间
    private String pdfPath;//这是路径
    private String pdfSize;//这是大小

    @Override
    public int compareTo(PDFModel pdfModel) {
        // The operands are swapped, so sorting gives descending order. The comparison is on
        // strings, not times, so the order is chronological only if the stored strings sort that
        // way. A null time throws NullPointerException.
        return pdfModel.pdfModifiedTime.compareTo(getPdfModifiedTime());
    }

    public String getPdfModifiedTime() {
        return pdfModifiedTime;
    }

    public String getPdfName() {
        return pdfName;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public String getPdfSize() {
        return pdfSize;
    }

    public void setPdfModifiedTime(String pdfModifiedTime) {
        this.pdfModifiedTime = pdfModifiedTime;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public void setPdfSize(String pdfSize) {
        this.pdfSize = pdfSize;
    }
}
