/*
 * Handles cloud Wi-Fi printing through WifiPrintfService: binding and unbinding a printer address
 * to a user key, listing bound printers, and sending print data. Bind, unbind and list report
 * results as toasts using the Context from the last getInstance call. sendByte instead reports to
 * an optional WifiPrintfCallBack.
 */
package com.galmedex.receipt.Manage.ActivityDataManages;

import android.content.Context;

import com.galmedex.receipt.Activity.PrintfWifiActivity;
import com.galmedex.receipt.Model.CloudClientModel;
import com.galmedex.receipt.Model.MyObserver;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Service.WifiPrintfService;
import com.galmedex.receipt.Utils.ToastUtils;

import java.util.List;

public class WifiManage {

    private WifiPrintfService wifiPrintfService = null;

    /**
     * Replaced on every getInstance call, so toasts use the context passed most recently.
     */
    private Context context;

    static class WifiPrintfManegeHodel {
        private static WifiManage instance = new WifiManage();
    }

    public static WifiManage getInstance(Context context) {
        if (WifiPrintfManegeHodel.instance.wifiPrintfService == null) {
            WifiPrintfManegeHodel.instance.wifiPrintfService = new WifiPrintfService();
        }
        WifiPrintfManegeHodel.instance.context = context;
        return WifiPrintfManegeHodel.instance;
    }

    public void bindPrinter(String key, String printerIp) {
        // Uses a raw MyObserver, so the reply list is untyped; it is ignored and only a toast is
        // shown.
        wifiPrintfService.bindPrinter(key, printerIp, new MyObserver() {
            @Override
            public void success(List list) {
                ToastUtils.ToastText(context, context.getString(R.string.bind_success));
            }

            @Override
            public void fail(Throwable e) {
                ToastUtils.ToastText(context, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void selBindPrinterAdr(String key, Integer state, PrintfWifiActivity printfWifiActivity) {
        wifiPrintfService.selBindPrinterAdr(key, state, new MyObserver<CloudClientModel>() {
            @Override
            public void success(List<CloudClientModel> list) {
                // The activity's list is refreshed only when no state filter was given; with a
                // non-null state the request is still sent but its result is not shown.
                if (state == null) {
                    printfWifiActivity.upCloudClientModel(list);
                }
            }

            @Override
            public void fail(Throwable e) {
                ToastUtils.ToastText(context, e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void unBind(String key, String printerIp) {
        wifiPrintfService.unBind(key, printerIp, new MyObserver<Object>() {
            @Override
            public void success(List<Object> list) {
                ToastUtils.ToastText(context, context.getString(R.string.unBind_success));
            }

            @Override
            public void fail(Throwable e) {
                ToastUtils.ToastText(context, e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * All three callback calls are null-checked, so with a null callback the data is sent without
     * any notification.
     */
    public void sendByte(String key, String printerIp, String data, WifiPrintfCallBack wifiPrintfCallBack) {
        wifiPrintfService.sendByte(key, printerIp, data, new MyObserver<Object>() {
            @Override
            public void success(List<Object> list) {
                if (wifiPrintfCallBack != null) {
                    wifiPrintfCallBack.success();
                }
            }

            @Override
            public void fail(Throwable e) {
                if (wifiPrintfCallBack != null) {
                    wifiPrintfCallBack.fail(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (wifiPrintfCallBack != null) {
                    wifiPrintfCallBack.complete();
                }
            }
        });
    }

    /**
     * fail receives only the exception message, which may be null, and complete is forwarded from
     * the observer's onComplete.
     */
    public interface WifiPrintfCallBack {
        public void success();

        public void fail(String msg);

        public void complete();
    }


}
