/*
 * Runs the template requests from TemplateServiceApi on the IO scheduler and hands each reply to
 * the caller's observer on Android's main thread. Each method mirrors one endpoint in the same
 * argument order and takes the observer last. Nothing is returned, so the only way to cancel is
 * the Disposable passed to the observer's onSubscribe. An instance holds no state besides its own
 * API proxy.
 */
package com.galmedex.receipt.Service;

import okhttp3.MultipartBody;

import com.galmedex.receipt.Manage.NetworkAccess.RetrofitServiceManager;
import com.galmedex.receipt.Model.JsonMode;
import com.galmedex.receipt.Model.JsonModeObject;
import com.galmedex.receipt.Model.Template;
import com.galmedex.receipt.Service.Api.TemplateServiceApi;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TemplateService {
    /**
     * The proxy comes from the shared RetrofitServiceManager instance, the same source that
     * FromService, UserService and WifiPrintfService use.
     */
    private TemplateServiceApi templateServiceApi = RetrofitServiceManager.getInstance().create(TemplateServiceApi.class);
    //获取用户所有模板类型（id、name）
    public void getUserTemp(String userKey,Observer<? super JsonModeObject<String>> observer ){
        templateServiceApi.getUserTemp(userKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    //获取指定模板列表
    public void getTempList(String tempIds,Observer<? super JsonMode<Template>> observer ){
        templateServiceApi.getTempList(tempIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    //用户上传模板
    public void userUploadTemplate(List<MultipartBody.Part> parts, String userKey, String templateName,
                                   Integer templateSize, String tempType, String WHRatio,Observer<? super JsonModeObject<String>> observer){
        // The parts list is passed as it is, so its order is the order of the file sections in the
        // request.
        templateServiceApi.userUploadTemplate(parts,userKey,templateName,templateSize,tempType,WHRatio).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    //删除用户模板类型
    public void delUserTempType(String userKey, String tempType,Observer<? super JsonMode<String>> observer ){
       // Unlike the other methods here, this observer receives JsonMode<String> rather than
       // JsonModeObject<String>, following the interface's return type.
       templateServiceApi.delUserTempType( userKey, tempType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    //删除用户模板
    public void delUserTemp(String userKey, String tempType, Long tempId,Observer<? super JsonModeObject<String>> observer ){
        templateServiceApi.delUserTemp( userKey,  tempType,  tempId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    //修改保存用户模板
    public void changeUserTemp(String userKey, String tempJson,Observer<? super JsonModeObject<String>> observer ){
        // tempJson is sent unchanged as one form field, so the caller must build that JSON.
        templateServiceApi.changeUserTemp(userKey,tempJson).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    //获取系统模板
    public void getSystemTemp(String  userKey,Observer<? super JsonModeObject<String>> observer  ){
        templateServiceApi.getSystemTemp(userKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
