// Stand-in for the printer SDK's PrintJob: pages printed on paper of width x height mm, copies of each.
package printmodel;

import java.util.ArrayList;
import java.util.List;

public class PrintJob {

    private int width;
    private int height;
    private int copies;
    private final List<PrintPage> pages = new ArrayList<>();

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

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void addPage(PrintPage page) {
        pages.add(page);
    }

    public List<PrintPage> getPages() {
        return pages;
    }
}
