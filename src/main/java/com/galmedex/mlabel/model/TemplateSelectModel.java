/*
 * Pairs a piece of text with a selected flag, for lists where each string can be switched on or
 * off.
 */
package com.galmedex.mlabel.model;

/**主要就是为了判定字符串是否被选中
 */
public class TemplateSelectModel {
    private String text;
    private boolean is_select;

    /**
     * Leaves text null and the flag false.
     */
    public TemplateSelectModel() {
    }

    public TemplateSelectModel(String text, boolean is_select) {
        this.text = text;
        this.is_select = is_select;
    }

    public String getText() {
        return text;
    }

    public boolean is_select() {
        return is_select;
    }

    /**
     * Setter for the flag that is_select() reads; nothing else changes it after construction.
     */
    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return "TemplateSelectModel{" +
                "text='" + text + '\'' +
                ", is_select=" + is_select +
                '}';
    }
}
