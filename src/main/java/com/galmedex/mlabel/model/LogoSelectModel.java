/*
 * Pairs a display text with a selected flag; the no-argument constructor leaves the text null and
 * the flag false.
 */
package com.galmedex.mlabel.model;

public class LogoSelectModel {
    private String text;//这是要显示的文件
    private boolean is_select;//这是否选择

    public LogoSelectModel() {
    }

    public LogoSelectModel(String text, boolean is_select) {
        this.text = text;
        this.is_select = is_select;
    }

    public String getText() {
        return text;
    }

    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // The label printed here is "TemplateSelectModel", so log searches for this class by name
        // will not match.
        return "TemplateSelectModel{" + "text='" + text + '\'' + ", is_select=" + is_select + '}';
    }
}
