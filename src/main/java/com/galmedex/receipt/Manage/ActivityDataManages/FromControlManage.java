/*
 * Connects the form-editing screens to FromService. Each public method passes its arguments to the
 * matching service call and returns the reply to the calling activity through a MyObserver
 * callback. Deleting or renaming an item type does not patch the screen directly; on success it
 * calls FromControlActivity.getFromItemType so the type list is read again, and deleting an item
 * triggers loadItemData the same way. Failure and completion callbacks do nothing in every method,
 * so a failed request leaves the screen unchanged and shows no message.
 */
package com.galmedex.receipt.Manage.ActivityDataManages;

import android.content.Context;

import com.galmedex.receipt.Activity.FromCompileItemTypeActivity;
import com.galmedex.receipt.Activity.FromControlActivity;
import com.galmedex.receipt.Activity.FromControlCompileActivity;
import com.galmedex.receipt.Model.FromItemModel;
import com.galmedex.receipt.Model.FromTypeModel;
import com.galmedex.receipt.Model.MyObserver;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Service.FromService;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.List;

public class FromControlManage {

    /**
     * Created lazily by getInstance, and every method dereferences it, so the manager must be
     * obtained through getInstance.
     */
    private FromService fromService = null;

    /**
     * Holder class: the JVM initializes it, and so builds the single instance, on first access
     * from getInstance.
     */
    static class FromControlManageHodel {

        private static FromControlManage instance = new FromControlManage();

    }

    public static FromControlManage getInstance() {
        // The constructor leaves the service null, so it is created on the first request and
        // reused afterwards.
        if (FromControlManageHodel.instance.fromService == null) {
            FromControlManageHodel.instance.fromService = new FromService();
        }
        return FromControlManageHodel.instance;
    }

    public void delFromItem(FromControlCompileActivity fromControlCompileActivity, String key, Long itemId) {
        fromService.delFromItem(key, itemId, new MyObserver<Object>() {
            @Override
            public void success(List<Object> list) {
                // The list is reloaded rather than the row removed locally, so after a delete the
                // screen shows the server's data.
                fromControlCompileActivity.loadItemData();
            }

            @Override
            public void fail(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void delFromItemType(FromControlActivity fromCotrolActivity, String key, Long typeId) {
        fromService.delFromItemType(key, typeId, new MyObserver<Object>() {
            @Override
            public void success(List<Object> list) {
                // A deleted type is confirmed by reading the whole type list again through the
                // activity, not by editing the list in place.
                fromCotrolActivity.getFromItemType();
            }

            @Override
            public void fail(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getFromItem(FromControlCompileActivity fromControlCompileActivity, String key, Long templateId, Integer categoryItemId, String itemName) {
        // templateId, categoryItemId and itemName go to the service unchanged as filters, and the
        // returned list is handed to the activity's upData.
        fromService.getFromItem(key, templateId, categoryItemId, itemName, new MyObserver<FromItemModel>() {
            @Override
            public void success(List<FromItemModel> list) {
                fromControlCompileActivity.upData(list);
            }

            @Override
            public void fail(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getFromItemType(FromControlActivity fromCotrolActivity, String key) {
        fromService.getFromItemType(key, new MyObserver<FromTypeModel>() {
            @Override
            public void success(List<FromTypeModel> list) {
                // The activity is updated only when Util.judgeWhetherEmpty accepts the list;
                // otherwise the types already shown stay as they are.
                if (Util.judgeWhetherEmpty(list)) {
                    fromCotrolActivity.upFromItemType(list);
                }
            }

            @Override
            public void fail(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void insertItem(String userKey, String itemName) {
        // itemName is passed last, after the observer; success and failure are both ignored, so
        // the caller gets no confirmation.
        fromService.insertItem(userKey, new MyObserver<Object>() {
            @Override
            public void success(List<Object> list) {

            }

            @Override
            public void fail(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, itemName);
    }

    public void insertItemType(FromCompileItemTypeActivity fromCompileItemTypeActivity, String key, String typeName, Integer type) {
        fromService.insertItemType(key, typeName, type, new MyObserver<FromTypeModel>() {
            @Override
            public void success(List<FromTypeModel> list) {
                // The list the server returns for the new type is passed as a whole to the
                // activity's addFromItemType.
                fromCompileItemTypeActivity.addFromItemType(list);
            }

            @Override
            public void fail(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * @Description 更改表单项目
     * @Params [context, formItemId, newName]
     * @Return void
     */
    public void upFromItem(Context context, Long formItemId, String newName) {
        // Unlike the other calls, no user key is sent, only the item id and new name; the captured
        // context must still be usable when the reply arrives, because the toast uses it.
        fromService.upFromItem(formItemId, newName, new MyObserver<Object>() {
            @Override
            public void success(List<Object> list) {
                ToastUtils.ToastText(context, context.getString(R.string.amend_succeed));
            }

            @Override
            public void fail(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void upFromItemType(FromControlActivity fromCotrolActivity, String key, String typeName, Long typeId) {
        fromService.upFromItemType(key, typeName, typeId, new MyObserver<Object>() {
            @Override
            public void success(List<Object> list) {
                // As with deletion, a rename is confirmed by reloading the full type list through
                // the activity.
                fromCotrolActivity.getFromItemType();
            }

            @Override
            public void fail(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
