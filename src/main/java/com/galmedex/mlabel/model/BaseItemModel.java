package com.galmedex.mlabel.model;

/**
 * One editable category row: its server id and its text.
 */
public class BaseItemModel {
    private Long id;
    private String text;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
