/*
 * Declares the single multipart endpoint that uploads a collected print record: a file part
 * together with device, location and print details. PRCollectService creates it from its own
 * network manager and adds thread scheduling.
 */
package com.galmedex.receipt.Service.Api;

import okhttp3.MultipartBody;

import com.galmedex.receipt.Model.JsonModeObject;

import io.reactivex.Observable;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PRCollectServiceApi {
    @Multipart
    @POST("pRCollect")
    Observable<JsonModeObject<String>> pRCollect(@Part MultipartBody.Part filePart ,
                                          @Part("serialNumber")String serialNumber,
                                          @Part("printfLength")Long printfLength,
                                          @Part("electricity")Float electricity,
                                          @Part("clientType")Integer clientType,
                                          @Part("latitude")String latitude,
                                          @Part("longitude")String longitude,
                                          @Part("place")String place,
                                          @Part("printerModel")String printerModel,
                                          @Part("applicationName")String applicationName,
                                          @Part("printNumber")Integer printNumber);

}
