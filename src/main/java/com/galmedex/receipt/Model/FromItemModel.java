/*
 * Read-only record of one form item: its id, name and JSON-array data text, plus a numeric item
 * type and a type name, all with getters only.
 */
package com.galmedex.receipt.Model;

/**
 * 表单项目；itemData 是 [{"value": ...}, ...] 形式的 JSON 数组文本
 */
public class FromItemModel {
    private Long id;
    private String itemName;
    private String itemData;
    private Long itemType;
    private String itemTypeName;

    public Long getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemData() {
        return itemData;
    }

    public Long getItemType() {
        return itemType;
    }

    public String getItemTypeName() {
        return itemTypeName;
    }
}
