package com.galmedex.receipt.Service;

import b7.v_2;

import com.galmedex.receipt.Manage.NetworkAccess.PrintRecordNetWorkManager;
import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Service.Api.PRCollectServiceApi;

import g6.i_2;

import i6.a_2;

/**
 * Wraps PRCollectServiceApi with the same w/p/a chain the other services use.
 */
public class PRCollectService {
    /**
     * Built from PrintRecordNetWorkManager rather than RetrofitServiceManager, so pRCollect
     * resolves against that manager's setup.
     */
    private PRCollectServiceApi prCollectServiceApi = PrintRecordNetWorkManager.getInstance().create(PRCollectServiceApi.class);
    public void pRCollect(
            v_2.b_2 filePart ,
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
            i_2<? super JsonModeObject<String>> observer
            ){
        // Each value becomes a multipart part, and Retrofit leaves out any part whose value is
        // null.
        prCollectServiceApi.pRCollect(filePart,  serialNumber, printfLength, electricity, clientType, latitude, longitude, place,
                printerModel, applicationName, printNumber).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
}
