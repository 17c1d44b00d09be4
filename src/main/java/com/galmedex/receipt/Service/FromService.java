package com.galmedex.receipt.Service;

import com.galmedex.receipt.Manage.NetworkAccess.RetrofitServiceManager;
import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.Model.JsonMode;
import com.galmedex.receipt.Service.Api.FromServiceApi;

import g6.i_2;

import i6.a_2;

/**
 * Wraps FromServiceApi. Every method passes its request through the same w/p/a chain and hands it
 * to the caller's observer.
 */
public class FromService {
    /**
     * The proxy is created once for each FromService instance, when this field initialises.
     */
    private FromServiceApi fromServiceApi = RetrofitServiceManager.getInstance().create(FromServiceApi.class);
    public void insertItemType(String userKey, String fromItemTypeName, Integer index, i_2<? super JsonMode<FromTypeModel>> observer ){
        fromServiceApi.insertItemType(userKey, fromItemTypeName,index).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    public void delFromItemType(String userKey, Long itemTypeId, i_2<? super JsonMode<Object>> observer ){
        fromServiceApi.delFromItemType(userKey, itemTypeId).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    public void getFromItemType(String userKey, i_2<? super JsonMode<FromTypeModel>> observer ){
        fromServiceApi.getFromItemType(userKey).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    public void upFromItemType(String userKey, String itemTypeName, Long itemTypeId, i_2<? super JsonMode<Object>> observer ){
        // The wrapper takes the name before the id, but the API declares the id first, so the
        // arguments are passed in the API's order.
        fromServiceApi.upFromItemType(userKey, itemTypeId,itemTypeName).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    public void delFromItem(String userKey, Long itemId, i_2<? super JsonMode<Object>> observer ){
        fromServiceApi.delFromItem(userKey, itemId).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    public void getFromItem(String userKey, Long itemType, Integer itemColumn, String itemName, i_2<? super JsonMode<FromItemModel>> observer ){
        fromServiceApi.getFromItem(userKey, itemType,itemColumn,itemName).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    public void upFromItem( Long itemId,  String json, i_2<? super JsonMode<Object>> observer ){
        // No userKey is sent here. Only itemId and json go out, through the form-encoded overload
        // of upFromItem.
        fromServiceApi.upFromItem( itemId, json).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
    public void insertItem(String userKey, i_2<? super JsonMode<Object>> observer, String json ){
        // Unlike the other methods, this signature takes the observer before json.
        fromServiceApi.insertItem(userKey, json).w(z6.a_2.a()).p(a_2.a()).a(observer);
    }
}
