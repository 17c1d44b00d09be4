/*
 * Wraps a TempTranModel with two independent flags, isSelect and isHasContent, both false unless
 * the three-argument constructor sets them.
 */
package com.galmedex.mlabel.model;

public class FastPrintfModel {

    private TempTranModel model;//这是标签模板的模型文件
    private boolean isSelect;//这是标签是否为选中状态
    private boolean isHasContent;//这是是否有内容


    public FastPrintfModel() {

        // The no-argument constructor creates an empty model, so getModel is non-null here; the
        // other constructor and setModel store whatever they are given, including null.
        this.model = new TempTranModel();
    }

    public FastPrintfModel(TempTranModel model, boolean isSelect, boolean isHasContent) {
        this.model = model;
        this.isSelect = isSelect;
        this.isHasContent = isHasContent;
    }

    public TempTranModel getModel() {
        return model;
    }

    public boolean isHasContent() {
        return isHasContent;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setHasContent(boolean hasContent) {
        isHasContent = hasContent;
    }

    public void setModel(TempTranModel model) {
        this.model = model;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "FastPrintfModel{" +
                "model=" + model +
                ", isSelect=" + isSelect +
                ", isHasContent=" + isHasContent +
                '}';
    }
}
