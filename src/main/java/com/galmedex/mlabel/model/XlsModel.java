/*
 * Holds one loaded spreadsheet sheet: its name, its column names, its row data and three Integer
 * fields. Every field is a boxed value or a reference, so each stays null until it is set.
 */
package com.galmedex.mlabel.model;

import java.util.Arrays;
import java.util.List;

public class XlsModel {
    private String sheetName;
    private Integer capable;
    private Integer column;
    private Integer count;
    /**
     * An array of lists, one list per row; toString prints it with Arrays.toString, which shows
     * each row's list.
     */
    private List<String>[] data;//按行加载
    private List<String> columnNames;

    public Integer getCapable() {
        return capable;
    }

    public Integer getColumn() {
        return column;
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    public Integer getCount() {
        return count;
    }

    public List<String>[] getData() {
        return data;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setCapable(Integer capable) {
        this.capable = capable;
    }

    public void setColumn(Integer column) {
        this.column = column;
    }

    public void setColumnNames(List<String> columnNames) {
        this.columnNames = columnNames;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setData(List<String>[] data) {
        this.data = data;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    /**
     * Labels the row data as judgeData in the output, not as data.
     */
    @Override
    public String toString() {
        return "XlsModel{" +
                "sheetName='" + sheetName + '\'' +
                ", capable=" + capable +
                ", column=" + column +
                ", count=" + count +
                ", judgeData=" + Arrays.toString(data) +
                ", columnNames=" + columnNames +
                '}';
    }
}
