/*
 * Backs one selectable quick-print entry: its display text, a selected flag and a label id.
 */
package com.galmedex.mlabel.model;

/**
 * 快速打印的数据模型
 */

public class QuickPrintfModel {
    private String text;//显示文本
    private boolean isSelect;//是否被选择
    private Long id;//标签Id

    public Long getId() {
        return id;
    }

    /**
     * Boxes the primitive flag; setSelect(null) throws a NullPointerException when the value is
     * unboxed.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    public String getText() {
        return text;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Leaves out id.
     */
    @Override
    public String toString() {
        return "QuickPrintfModel{" +
                "text='" + text + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
