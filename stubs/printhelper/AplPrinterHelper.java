// Stand-in for the printer SDK's AplPrinterHelper: the APL dialect is the printer maker's and not in this tree, so nothing is sent.
package printhelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import printcallback.PrintResultCallBack;
import printmodel.AplPrinterModel;

/**
 * Sends nothing and reports 0 (failed) on the main thread.
 */
public class AplPrinterHelper {

    private static AplPrinterHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AplPrinterHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AplPrinterHelper();
        }
        return instance;
    }

    public void print(AplPrinterModel model, final PrintResultCallBack callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(0);
            }
        });
    }
}
