package com.galmedex.receipt.Service;

import b7.v_2;

import com.galmedex.receipt.Manage.NetworkAccess.RetrofitServiceManager;
import com.galmedex.receipt.Model.JsonMode;
import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Model.Template;
import com.galmedex.receipt.Service.Api.TemplateServiceApi;

import g6.i_2;

import i6.a_2;

import java.util.List;

/**
 * Wraps TemplateServiceApi. Each method's observer type must match the response type declared in
 * the API.
 */
public class TemplateService {
    /**
     * The proxy is created once for each TemplateService instance.
     */
    private TemplateServiceApi templateServiceApi = RetrofitServiceManager.getInstance().create(TemplateServiceApi.class);
    //获取用户所有模板类型（id、name）
    public void getUserTemp(String userKey,i_2<? super JsonModeObject<String>> observer ){
        templateServiceApi.getUserTemp(userKey).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    //获取指定模板列表
    public void getTempList(String tempIds,i_2<? super JsonMode<Template>> observer ){
        // tempIds goes out as a single form field, exactly as passed.
        templateServiceApi.getTempList(tempIds).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    //用户上传模板
    public void userUploadTemplate(List<v_2.b_2> parts, String userKey, String templateName,
                                   Integer templateSize, String tempType, String WHRatio,i_2<? super JsonModeObject<String>> observer){
        // Each element of parts is added as its own unnamed part, so an empty list adds no file
        // parts.
        templateServiceApi.userUploadTemplate(parts,userKey,templateName,templateSize,tempType,WHRatio).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    //删除用户模板类型
    public void delUserTempType(String userKey, String tempType,i_2<? super JsonMode<String>> observer ){
       // This call returns JsonMode<String>, while the other template calls return
       // JsonModeObject<String>.
       templateServiceApi.delUserTempType( userKey, tempType).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    //删除用户模板
    public void delUserTemp(String userKey, String tempType, Long tempId,i_2<? super JsonModeObject<String>> observer ){
        // tempType and tempId are both sent, along with userKey.
        templateServiceApi.delUserTemp( userKey,  tempType,  tempId).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    //修改保存用户模板
    public void changeUserTemp(String userKey, String tempJson,i_2<? super JsonModeObject<String>> observer ){
        templateServiceApi.changeUserTemp(userKey,tempJson).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    //获取系统模板
    public void getSystemTemp(String  userKey,i_2<? super JsonModeObject<String>> observer  ){
        templateServiceApi.getSystemTemp(userKey).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
}
