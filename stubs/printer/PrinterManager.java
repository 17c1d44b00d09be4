// Stand-in for the printer SDK's PrinterManager (printer info, TSPL/ESC and gap/continuous switches); sends nothing.
package printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import bluetooth.BluetoothHelper;
import deviceinfo.PrinterInfo;

/**
 * The printer's own query and switch commands are not in this tree, so nothing is sent: the info is what the link
 * knows and a switch reports 1 while a printer is connected, 0 otherwise.
 */
public class PrinterManager {

    private static PrinterManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 最后一次切换到的指令模式
    private PrinterInfo.Mode mode = PrinterInfo.Mode.LABEL;

    private PrinterManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PrinterManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrinterManager(context);
        }
        return instance;
    }

    /**
     * The connected device as the printer: its name as model, its address as serial number, paper present.
     */
    public PrinterInfo getPrinterInfo() {
        BluetoothDevice device = BluetoothHelper.getInstance(context).getConnectedDevice();
        if (device == null) {
            return new PrinterInfo(0, mode, PrinterInfo.PaperType.PAPER_OK, null, null);
        }
        int state = mode == PrinterInfo.Mode.LABEL ? 1 : 2;
        return new PrinterInfo(state, mode, PrinterInfo.PaperType.PAPER_OK, device.getName(), device.getAddress());
    }

    /**
     * getSuccess, or getError(-1) without a printer, then getComplete, on the main thread.
     */
    public void connect(final ConnectCallback callback) {
        final boolean connected = BluetoothHelper.getInstance(context).isConnected();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    callback.getSuccess();
                } else {
                    callback.getError(-1);
                }
                callback.getComplete();
            }
        });
    }

    public void convertToTspl(ResultCallback callback) {
        report(callback, PrinterInfo.Mode.LABEL);
    }

    public void convertToEsc(ResultCallback callback) {
        report(callback, PrinterInfo.Mode.RECEIPT);
    }

    public void switchToGap(ResultCallback callback) {
        report(callback, null);
    }

    public void switchToContinue(ResultCallback callback) {
        report(callback, null);
    }

    private void report(final ResultCallback callback, PrinterInfo.Mode newMode) {
        final boolean connected = BluetoothHelper.getInstance(context).isConnected();
        if (connected && newMode != null) {
            mode = newMode;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.result(connected ? 1 : 0);
            }
        });
    }

    public interface ConnectCallback {
        void getComplete();

        void getSuccess();

        void getError(int code);
    }

    public interface ResultCallback {
        void result(int result);
    }
}
