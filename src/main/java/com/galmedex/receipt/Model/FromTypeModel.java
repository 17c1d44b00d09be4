/*
 * Form item category: the id and name have getters only, while the selection flag can be changed.
 */
package com.galmedex.receipt.Model;

/**
 * 表单项目分类；select 只是列表的选中状态
 */
public class FromTypeModel {
    private Long id;
    private String typeName;
    private boolean select;

    public Long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
