/*
 * Runs the language, login and registration requests on the IO scheduler and delivers their
 * results on Android's main thread, so screens can react directly in their observer.
 */
package com.galmedex.receipt.Service;

import com.galmedex.receipt.Manage.NetworkAccess.RetrofitServiceManager;
import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Model.UserInfoModel;
import com.galmedex.receipt.Service.Api.UserServiceApi;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Wraps UserServiceApi with the same subscribeOn/observeOn/subscribe chain the other services use.
 */
public class UserService {
    /**
     * This one proxy serves all three methods, not only login.
     */
    private UserServiceApi userLoginServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
    //获取多语言
    public void getLanguageMap(Observer<? super JsonModeObject<String>> observer){
        userLoginServiceApi.getLanguageMap().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    //用户登录
    public void userLogin(String accountNum, String password,Observer<? super JsonModeObject<String>> observer ){
        // Credentials are forwarded exactly as the caller supplies them, and the password goes out
        // as the given string.
        userLoginServiceApi.userLogin(accountNum, password).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    //用户注册
    public void userRegister(String accountNum, String password, String userName, String registerCode,Observer<? super JsonModeObject<UserInfoModel>> observer){
        // Only registration replies with a typed UserInfoModel payload; the other two methods
        // deliver JsonModeObject<String>.
        userLoginServiceApi.userRegister(accountNum, password, userName, registerCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
