package com.galmedex.receipt.Service;

import com.galmedex.receipt.Manage.NetworkAccess.RetrofitServiceManager;
import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Model.UserInfoModel;
import com.galmedex.receipt.Service.Api.UserServiceApi;

import g6.i_2;

import i6.a_2;

/**
 * Wraps UserServiceApi with the same w/p/a chain the other services use.
 */
public class UserService {
    private UserServiceApi userLoginServiceApi = RetrofitServiceManager.getInstance().create(UserServiceApi.class);
    //获取多语言
    public void getLanguageMap(i_2<? super JsonModeObject<String>> observer){
        // The only GET in this class, and it sends no parameters.
        userLoginServiceApi.getLanguageMap().w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    //用户登录
    public void userLogin(String accountNum, String password,i_2<? super JsonModeObject<String>> observer ){
        userLoginServiceApi.userLogin(accountNum, password).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    //用户注册
    public void userRegister(String accountNum, String password, String userName, String registerCode,i_2<? super JsonModeObject<UserInfoModel>> observer){
        // Registration is typed with UserInfoModel, while login comes back as
        // JsonModeObject<String>.
        userLoginServiceApi.userRegister(accountNum, password, userName, registerCode).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
}
