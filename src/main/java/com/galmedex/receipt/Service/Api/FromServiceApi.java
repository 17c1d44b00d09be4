/*
 * Declares the Retrofit endpoints for item types and items. Retrofit builds the implementation
 * from these annotations, and FromService wraps each call with thread scheduling. Form-encoded
 * methods send their @Field values as a URL-encoded POST body, and the multipart method sends a
 * file part alongside plain parts. Each method returns a cold Observable, so no request is sent
 * until something subscribes.
 */
package com.galmedex.receipt.Service.Api;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.Model.JsonMode;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FromServiceApi {
    @POST("insertItemType")
    @FormUrlEncoded
    Observable<JsonMode<FromTypeModel>> insertItemType(@Field("userKey") String userKey, @Field("fromItemTypeName") String fromItemTypeName, @Field("index") Integer index);
    @POST("delFromItemType")
    @FormUrlEncoded
    Observable<JsonMode<Object>> delFromItemType(@Field("userKey") String userKey, @Field("itemTypeId") Long itemTypeId);
    @POST("getFromItemType")
    @FormUrlEncoded
    Observable<JsonMode<FromTypeModel>> getFromItemType(@Field("userKey") String userKey);
    @POST("upFromItemType")
    @FormUrlEncoded
    Observable<JsonMode<Object>> upFromItemType(@Field("userKey") String userKey,@Field("itemTypeId") Long itemTypeId, @Field("itemTypeName") String itemTypeName);
    @POST("delFromItem")
    @FormUrlEncoded
    Observable<JsonMode<Object>> delFromItem(@Field("userKey") String userKey,@Field("itemId") Long itemId);
    @POST("getFromItem")
    @FormUrlEncoded
    Observable<JsonMode<FromItemModel>> getFromItem(@Field("userKey") String userKey, @Field("itemType") Long itemType, @Field("itemColumn") Integer itemColumn,@Field("itemName") String itemName);
    @Multipart
    @POST("upFromItem")
    Observable<JsonMode<Object>> upFromItem(@Part("description")RequestBody  description ,@Part MultipartBody.Part filePart ,@Part("itemId") Long itemId,  @Part("json") String json);

    /**
     * Hits the same endpoint as the multipart overload, but form-encoded and without a file, so it
     * can update itemId and json alone. Java picks the overload from the argument list.
     */
    @POST("upFromItem")
    @FormUrlEncoded
    Observable<JsonMode<Object>> upFromItem(  @Field("itemId") Long itemId,  @Field("json") String json);

    @POST("insertItem")
    @FormUrlEncoded
    Observable<JsonMode<Object>> insertItem(@Field("userKey")String userKey,  @Field("json") String json );

}
