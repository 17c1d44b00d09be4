/*
 * Declares the Retrofit endpoints for user and system templates: listing, fetching by ids,
 * uploading, saving edits, and deleting whole types or single templates. TemplateService wraps
 * each method with the shared scheduling chain. Most replies arrive as JsonModeObject<String>, but
 * getTempList and delUserTempType return JsonMode, so callers must supply the matching observer
 * type.
 */
package com.galmedex.receipt.Service.Api;

import okhttp3.MultipartBody;

import com.galmedex.receipt.Model.JsonMode;
import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Model.Template;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The form-encoded methods send their fields as POST body entries. In userUploadTemplate, each
 * element of parts becomes its own section of the multipart body, next to the named text parts.
 */
public interface TemplateServiceApi {
    //获取用户所有模板类型（id、name）
    @FormUrlEncoded
    @POST("getUserTemp")
    Observable<JsonModeObject<String>> getUserTemp(@Field("userKey") String  userKey);

    //获取指定模板列表
    @FormUrlEncoded
    @POST("getTempList")
    Observable<JsonMode<Template>> getTempList(@Field("tempIds") String  tempIds);

    //用户上传模板
    @Multipart
    @POST("userUploadTemplate")
    Observable<JsonModeObject<String>> userUploadTemplate(@Part List<MultipartBody.Part> parts, @Part("userKey") String userKey, @Part("templateName") String templateName,
                                           @Part("templateSize") Integer templateSize, @Part("tempType") String tempType, @Part("WHRatio") String WHRatio);
    //删除用户模板类型
    @FormUrlEncoded
    @POST("delUserTempType")
    Observable<JsonMode<String>> delUserTempType(@Field("userKey") String  userKey, @Field("tempType") String  tempType);

    //删除用户模板
    @FormUrlEncoded
    @POST("delUserTemp")
    Observable<JsonModeObject<String>> delUserTemp(@Field("userKey") String  userKey, @Field("tempType") String  tempType, @Field("tempId") Long  tempId);
    //修改保存用户模板
    @FormUrlEncoded
    @POST("changeUserTemp")
    Observable<JsonModeObject<String>> changeUserTemp(@Field("userKey") String  userKey, @Field("tempJson") String  tempJson);

    //获取系统模板
    @FormUrlEncoded
    @POST("getSystemTemp")
    Observable<JsonModeObject<String>> getSystemTemp(@Field("userKey") String  userKey);
}
