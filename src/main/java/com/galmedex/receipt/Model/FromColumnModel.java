/*
 * One selectable column-count option: an id, the count as display text, and whether it is chosen
 * in the list.
 */
package com.galmedex.receipt.Model;

/**
 * 表格列数选项
 */
public class FromColumnModel {
    private Integer id;
    private String columnNum;
    private boolean select;

    /**
     * Returns null until setId is called, since the field is a boxed Integer.
     */
    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(String columnNum) {
        this.columnNum = columnNum;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
