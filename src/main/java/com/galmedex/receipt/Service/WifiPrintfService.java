/*
 * Runs the cloud printer requests from WifiPrintfServiceApi on the IO scheduler and delivers each
 * reply to the caller's observer on Android's main thread.
 */
package com.galmedex.receipt.Service;

import com.galmedex.receipt.Manage.NetworkAccess.RetrofitServiceManager;
import com.galmedex.receipt.Model.CloudClientModel;
import com.galmedex.receipt.Model.JsonMode;
import com.galmedex.receipt.Service.Api.WifiPrintfServiceApi;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WifiPrintfService {
    private WifiPrintfServiceApi wifiPrintfServiceApi = RetrofitServiceManager.getInstance().create(WifiPrintfServiceApi.class);
    //    绑定打印机
    public void bindPrinter(String serialNumber, String key,Observer<? super JsonMode> observer){
        wifiPrintfServiceApi.bindPrinter( serialNumber,key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    //    查询已绑定的打印机
    public void selBindPrinterAdr(String key, Integer state,Observer<? super JsonMode<CloudClientModel>> observer){
        // Takes key before state, but the interface expects state first, so the call reorders
        // them. Callers follow this signature.
        wifiPrintfServiceApi.selBindPrinterAdr(state,key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    //    向打印机发送指令
    public void sendByte(String serialNumber, String key, String base64,Observer<? super JsonMode<Object>> observer){
        // base64 is forwarded unchanged as a form field, so the caller must produce that string.
        wifiPrintfServiceApi.sendByte(serialNumber,key,base64).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    //    解绑打印机
    public void unBind(String serialNumber, String key,Observer<? super JsonMode<Object>> observer){
        // Sends the same serialNumber and key pair as bindPrinter, this time to the unBind
        // endpoint. The reply payload is typed only as Object.
        wifiPrintfServiceApi.unBind(serialNumber,key).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
