// Stand-in for the printer SDK's AplPrinterModel: one APL label page (size in dots) and its elements.
package printmodel;

import java.util.ArrayList;
import java.util.List;

public class AplPrinterModel {

    private float dpi;
    private int width;
    private int height;
    private int direction;
    private int copies;
    private final List<PrintfAPLModel> items = new ArrayList<>();

    public void setDpi(float dpi) {
        this.dpi = dpi;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void add(PrintfAPLModel item) {
        items.add(item);
    }
}
