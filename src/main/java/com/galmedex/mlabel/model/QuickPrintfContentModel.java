/*
 * Plain data holder for one quick-print label entry: a name, label and image sizes, a file URL, a
 * print count, an upload time, a state, user and type ids, and a margin. Every field is read and
 * written only through its getter and setter, and nothing here checks or converts the values, so
 * each number reads 0 and each string reads null until it is set.
 */
package com.galmedex.mlabel.model;

public class QuickPrintfContentModel {
    /**
     * A primitive long, unlike the boxed Long id in QuickPrintfModel, so it cannot be null and
     * reads 0 until set.
     */
    private long id;
    private String srLableName;
    private int srLableWidth;
    private int srLableHeight;
    private int srImageWidth;
    private int srImageHeight;
    /**
     * Stored exactly as given; this class does not parse the URL or check that it is well formed.
     */
    private String srFileUrl;
    private int srPrintNum;
    /**
     * Held as a plain long; this class does not define or convert its unit.
     */
    private long srUploadTime;
    private int srState;
    private int srUserId;
    private int srTypeId;
    /**
     * Has its own getter and setter like the other fields, but toString leaves it out.
     */
    private int srMargin;

    public int getSrMargin() {
        return srMargin;
    }

    public void setSrMargin(int srMargin) {
        this.srMargin = srMargin;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSrLableName() {
        return srLableName;
    }

    public void setSrLableName(String srLableName) {
        this.srLableName = srLableName;
    }

    public int getSrLableWidth() {
        return srLableWidth;
    }

    public void setSrLableWidth(int srLableWidth) {
        this.srLableWidth = srLableWidth;
    }

    public int getSrLableHeight() {
        return srLableHeight;
    }

    public void setSrLableHeight(int srLableHeight) {
        this.srLableHeight = srLableHeight;
    }

    public int getSrImageWidth() {
        return srImageWidth;
    }

    public void setSrImageWidth(int srImageWidth) {
        this.srImageWidth = srImageWidth;
    }

    public int getSrImageHeight() {
        return srImageHeight;
    }

    public void setSrImageHeight(int srImageHeight) {
        this.srImageHeight = srImageHeight;
    }

    public String getSrFileUrl() {
        return srFileUrl;
    }

    public void setSrFileUrl(String srFileUrl) {
        this.srFileUrl = srFileUrl;
    }

    public int getSrPrintNum() {
        return srPrintNum;
    }

    public void setSrPrintNum(int srPrintNum) {
        this.srPrintNum = srPrintNum;
    }

    public long getSrUploadTime() {
        return srUploadTime;
    }

    public void setSrUploadTime(long srUploadTime) {
        this.srUploadTime = srUploadTime;
    }

    public int getSrState() {
        return srState;
    }

    public void setSrState(int srState) {
        this.srState = srState;
    }

    public int getSrUserId() {
        return srUserId;
    }

    public void setSrUserId(int srUserId) {
        this.srUserId = srUserId;
    }

    public int getSrTypeId() {
        return srTypeId;
    }

    public void setSrTypeId(int srTypeId) {
        this.srTypeId = srTypeId;
    }

    /**
     * Prints every field except srMargin, so two objects that differ only in margin print the same
     * text.
     */
    @Override
    public String toString() {
        return "QuickPrintfContentModel{" +
                "id=" + id +
                ", srLableName='" + srLableName + '\'' +
                ", srLableWidth=" + srLableWidth +
                ", srLableHeight=" + srLableHeight +
                ", srImageWidth=" + srImageWidth +
                ", srImageHeight=" + srImageHeight +
                ", srFileUrl='" + srFileUrl + '\'' +
                ", srPrintNum=" + srPrintNum +
                ", srUploadTime=" + srUploadTime +
                ", srState=" + srState +
                ", srUserId=" + srUserId +
                ", srTypeId=" + srTypeId +
                '}';
    }
}
