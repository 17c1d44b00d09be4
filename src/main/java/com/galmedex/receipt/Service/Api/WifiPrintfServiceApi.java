/*
 * Declares the cloud printer endpoints for binding, listing bound printers, sending data and
 * unbinding. Each call carries a key field and, apart from the listing, a printer serialNumber.
 * WifiPrintfService wraps them.
 */
package com.galmedex.receipt.Service.Api;

import com.galmedex.receipt.Model.CloudClientModel;
import com.galmedex.receipt.Model.JsonMode;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WifiPrintfServiceApi {
    /**
     * Uses the raw JsonMode type, so the observer gets a reply with no typed payload.
     */
    @FormUrlEncoded
    @POST("bindPrinter")
    Observable<JsonMode> bindPrinter(@Field("serialNumber") String serialNumber, @Field("key") String key);

    @FormUrlEncoded
    @POST("selBindPrinterAdr")
    Observable<JsonMode<CloudClientModel>> selBindPrinterAdr(@Field("state") Integer state, @Field("key") String key);

    @FormUrlEncoded
    @POST("sendByte")
    Observable<JsonMode<Object>> sendByte(@Field("serialNumber") String serialNumber, @Field("key") String key, @Field("base64") String base64);

    @FormUrlEncoded
    @POST("unBind")
    Observable<JsonMode<Object>> unBind(@Field("serialNumber") String serialNumber, @Field("key") String key);

}
