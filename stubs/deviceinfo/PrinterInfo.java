// Stand-in for the printer SDK's PrinterInfo: what PrinterManager reports about the connected printer.
package deviceinfo;

import java.util.Collections;
import java.util.List;

public class PrinterInfo {

    public enum Mode {RECEIPT, LABEL}

    public enum PaperType {PAPER_OK}

    /**
     * 0 no printer, 1 TSPL label printer, 2 ESC receipt printer
     */
    private final int state;
    private final Mode mode;
    private final PaperType paperType;
    private final String modelNumber;
    private final String serialNumber;

    public PrinterInfo(int state, Mode mode, PaperType paperType, String modelNumber, String serialNumber) {
        this.state = state;
        this.mode = mode;
        this.paperType = paperType;
        this.modelNumber = modelNumber;
        this.serialNumber = serialNumber;
    }

    public int getState() {
        return state;
    }

    public Mode getMode() {
        return mode;
    }

    public PaperType getPaperType() {
        return paperType;
    }

    public List<PaperType> getPaperTypes() {
        return Collections.singletonList(paperType);
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
