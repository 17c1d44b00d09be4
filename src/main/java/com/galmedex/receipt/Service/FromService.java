/*
 * Runs the item and item-type requests from FromServiceApi on the IO scheduler and delivers their
 * replies on Android's main thread, so observers can update views directly. The methods return
 * nothing, so a caller cancels through the Disposable its observer receives in onSubscribe.
 */
package com.galmedex.receipt.Service;

import com.galmedex.receipt.Manage.NetworkAccess.RetrofitServiceManager;
import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.Model.JsonMode;
import com.galmedex.receipt.Service.Api.FromServiceApi;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Wraps FromServiceApi. Every method passes its request through the same subscribeOn/observeOn/subscribe chain and hands it
 * to the caller's observer.
 */
public class FromService {
    /**
     * Created once per FromService instance from the shared manager's Retrofit, so every call on
     * one object goes through the same proxy.
     */
    private FromServiceApi fromServiceApi = RetrofitServiceManager.getInstance().create(FromServiceApi.class);
    public void insertItemType(String userKey, String fromItemTypeName, Integer index, Observer<? super JsonMode<FromTypeModel>> observer ){
        fromServiceApi.insertItemType(userKey, fromItemTypeName,index).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    public void delFromItemType(String userKey, Long itemTypeId, Observer<? super JsonMode<Object>> observer ){
        fromServiceApi.delFromItemType(userKey, itemTypeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    public void getFromItemType(String userKey, Observer<? super JsonMode<FromTypeModel>> observer ){
        fromServiceApi.getFromItemType(userKey).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    /**
     * Takes itemTypeName before itemTypeId, the reverse of FromServiceApi's order. The call below
     * reorders them, so callers follow this signature, not the interface's.
     */
    public void upFromItemType(String userKey, String itemTypeName, Long itemTypeId, Observer<? super JsonMode<Object>> observer ){
        fromServiceApi.upFromItemType(userKey, itemTypeId,itemTypeName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    public void delFromItem(String userKey, Long itemId, Observer<? super JsonMode<Object>> observer ){
        fromServiceApi.delFromItem(userKey, itemId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    public void getFromItem(String userKey, Long itemType, Integer itemColumn, String itemName, Observer<? super JsonMode<FromItemModel>> observer ){
        fromServiceApi.getFromItem(userKey, itemType,itemColumn,itemName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    /**
     * Calls the form-encoded upFromItem overload, so this method uploads no file.
     */
    public void upFromItem( Long itemId,  String json, Observer<? super JsonMode<Object>> observer ){
        fromServiceApi.upFromItem( itemId, json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    /**
     * The observer comes before json in this signature, unlike the other methods, but json is
     * still sent as the second form field.
     */
    public void insertItem(String userKey, Observer<? super JsonMode<Object>> observer, String json ){
        fromServiceApi.insertItem(userKey, json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
