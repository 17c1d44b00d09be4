/*
 * Declares the account endpoints: fetching the language map, logging in and registering.
 * UserService wraps each one so that its reply reaches the main thread.
 */
package com.galmedex.receipt.Service.Api;

import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Model.UserInfoModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * getLanguageMap is a plain GET with no parameters. Login and registration send the account fields
 * as form entries in the POST body, not in the URL.
 */
public interface UserServiceApi {
    //获取多语言
    @GET("getLanguageMap")
    Observable<JsonModeObject<String>> getLanguageMap();
    //用户登录
    @FormUrlEncoded
    @POST("userLogin")
    Observable<JsonModeObject<String>> userLogin(@Field("accountNum") String accountNum, @Field("password") String password);

    //用户注册
    @FormUrlEncoded
    @POST("userRegister")
    Observable<JsonModeObject<UserInfoModel>> userRegister(@Field("accountNum") String accountNum, @Field("password") String password,@Field("userName") String userName,
                                                    @Field("registerCode") String registerCode);


}
