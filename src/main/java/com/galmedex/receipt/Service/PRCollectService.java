/*
 * Sends a collected print record, with its file and device details, to the server and reports the
 * reply to the caller's observer on Android's main thread.
 */
package com.galmedex.receipt.Service;

import okhttp3.MultipartBody;

import com.galmedex.receipt.Manage.NetworkAccess.PrintRecordNetWorkManager;
import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Service.Api.PRCollectServiceApi;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Wraps PRCollectServiceApi with the same subscribeOn/observeOn/subscribe chain the other services use.
 */
public class PRCollectService {
    /**
     * Built from PrintRecordNetWorkManager rather than RetrofitServiceManager, so these uploads go
     * through that manager's Retrofit setup instead of the one the other services share.
     */
    private PRCollectServiceApi prCollectServiceApi = PrintRecordNetWorkManager.getInstance().create(PRCollectServiceApi.class);
    public void pRCollect(
            MultipartBody.Part filePart ,
            String serialNumber,
            Long printfLength,
            Float electricity,
            Integer clientType,
            String latitude,
            String longitude,
            String place,
            String printerModel,
            String applicationName,
            Integer printNumber,
            Observer<? super JsonModeObject<String>> observer
            ){
        // Arguments pass through in the interface's order. Subscribing starts the upload on the IO
        // scheduler, and the observer hears back on the main thread.
        prCollectServiceApi.pRCollect(filePart,  serialNumber, printfLength, electricity, clientType, latitude, longitude, place,
                printerModel, applicationName, printNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
