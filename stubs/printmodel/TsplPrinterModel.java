// Stand-in for the printer SDK's TsplPrinterModel: one TSPL label page (size in mm, dots per mm) and its elements.
package printmodel;

import java.util.ArrayList;
import java.util.List;

public class TsplPrinterModel {

    private int width;
    private int height;
    private float dpi;
    // 打印方向：0、90、180、270 度
    private int direction;
    private int copies;
    private final List<PrintfTSPLModel> items = new ArrayList<>();

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDpi() {
        return dpi;
    }

    public void setDpi(float dpi) {
        this.dpi = dpi;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void add(PrintfTSPLModel item) {
        items.add(item);
    }

    public List<PrintfTSPLModel> getItems() {
        return items;
    }

    /**
     * Number of elements on the page.
     */
    public Integer getCommands() {
        return items.size();
    }
}
