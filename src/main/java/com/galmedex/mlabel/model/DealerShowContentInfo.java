/*
 * Holds dealer display data through getters and setters. Every field is a boxed type, so a value
 * that was never set reads as null, and toString prints it as "null".
 */
package com.galmedex.mlabel.model;

public class DealerShowContentInfo {
    private Long id;
    /**
     * Comments on the fields below describe their meanings; no rule in this class enforces those
     * meanings, and the values of state are not defined here.
     */
    private Long dealerId;//经销商id
    private String showName;//展示名称
    private String showIcon;//展示Icon
    private String firstOpenWelContent;//首次进入欢迎内容
    private Long userNumber;//使用人数
    private Integer state;
    private String showWelImageUrl;//展示欢迎页面图片

    public Long getDealerId() {
        return dealerId;
    }

    public String getFirstOpenWelContent() {
        return firstOpenWelContent;
    }

    public Long getId() {
        return id;
    }

    public String getShowIcon() {
        return showIcon;
    }

    public String getShowName() {
        return showName;
    }

    public String getShowWelImageUrl() {
        return showWelImageUrl;
    }

    public Integer getState() {
        return state;
    }

    public Long getUserNumber() {
        return userNumber;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public void setFirstOpenWelContent(String firstOpenWelContent) {
        this.firstOpenWelContent = firstOpenWelContent;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowWelImageUrl(String showWelImageUrl) {
        this.showWelImageUrl = showWelImageUrl;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUserNumber(Long userNumber) {
        this.userNumber = userNumber;
    }

    @Override
    public String toString() {
        // Unlike the other string fields, showIcon is printed without surrounding quotes.
        return "DealerShowContentInfo{" + "id=" + id + ", dealerId=" + dealerId + ", showName='" + showName + '\'' + ", showIcon=" + showIcon + ", firstOpenWelContent='" + firstOpenWelContent + '\'' + ", userNumber=" + userNumber + ", state=" + state + ", showWelImageUrl='" + showWelImageUrl + '\'' + '}';
    }
}
