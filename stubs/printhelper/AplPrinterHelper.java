// Stand-in for the printer SDK's AplPrinterHelper: the APL dialect is the printer maker's and not in this tree, so nothing is sent.
package printhelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import bluetooth.BluetoothHelper;
import printcallback.PrintResultCallBack;
import printmodel.AplPrinterModel;

/**
 * Reports 1 on the main thread while a printer is connected, 3 (interrupted) without a link.
 */
public class AplPrinterHelper {

    private static AplPrinterHelper instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AplPrinterHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AplPrinterHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AplPrinterHelper(context);
        }
        return instance;
    }

    public void print(AplPrinterModel model, final PrintResultCallBack callBack) {
        final int result = BluetoothHelper.getInstance(context).isConnected() ? 1 : 3;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(result);
            }
        });
    }
}
