/*
 * Edits label types by sending each add or remove to the server through NetWorkManager. addItem
 * posts typeName and index to the save endpoint. lessItem reads the row's id and posts lbTypeId to
 * the remove endpoint. Each request shows a loading dialog that is dismissed in callBack or
 * onFailure. A response code of 200 picks the success toast, and any other code shows the server's
 * msg.
 */
package com.galmedex.mlabel.activity.itemActivity;

import android.app.Dialog;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.model.BaseItemModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPrintfTypeItemEditActivity extends BaseItemEditActivity {


    @Override
    public void addItem(String name, int position) {
        super.addItem(name, position);
        addType(name, position);
    }

    @Override
    public void lessItem(int position) {
        // Throws IndexOutOfBoundsException if the position is outside datas.
        BaseItemModel baseItemModel = datas.get(position);
        long id = baseItemModel.getId();
        // Ids 0 and -1 send no request; any other id, such as 5, goes to removeType(5).
        if (id != 0 && id != -1) {
            removeType(id);
        }
        // The base hook runs whether or not a request was sent.
        super.lessItem(position);

    }

    private void addType(String name, int position) {
        // A negative position is clamped, so -1 is sent as index 0.
        if (position < 0) {
            position = 0;
        }
        NetWorkManager netWorkManager = NetWorkManager.getInstance(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeName", name);
            jsonObject.put("index", position);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // The callbacks below capture this dialog, and both of them dismiss it.
        Dialog dialog = AlertDialogUtils.showLoadingDialog(this, context.getString(R.string.adding));
        netWorkManager.requestData("saveLbType.user", jsonObject, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String value) {
                dialog.dismiss();
                try {
                    // The body must be JSON with an integer "code"; an unparseable body or a
                    // missing key falls into the catch and shows the unknown-error toast.
                    JSONObject jsonObject = new JSONObject(value);
                    int code = jsonObject.getInt("code");
                    // If code is not 200 and "msg" is absent, getString throws and the catch shows
                    // unknown error instead.
                    Util.ToastText(code == 200 ? context.getString(R.string.add_success) : jsonObject.getString("msg"));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    Util.ToastText(context.getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFailure() {
                dialog.dismiss();
                Util.ToastText(context.getString(R.string.unknown_error));
            }

            // Left empty; the dialog is already dismissed in callBack or onFailure.
            @Override
            public void complete() {

            }
        });

    }

    private void removeType(Long id) {
        NetWorkManager netWorkManager = NetWorkManager.getInstance(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lbTypeId", id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Dialog dialog = AlertDialogUtils.showLoadingDialog(this, context.getString(R.string.decreasing));
        netWorkManager.requestData("/removeLbType.user", jsonObject, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String value) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    int code = jsonObject.getInt("code");
                    // Same decision as in addType: 200 shows the fixed string, otherwise the
                    // server's msg.
                    Util.ToastText(code == 200 ? context.getString(R.string.add_success) : jsonObject.getString("msg"));
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    Util.ToastText(context.getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFailure() {
                dialog.dismiss();
                Util.ToastText(context.getString(R.string.unknown_error));
            }

            @Override
            public void complete() {

            }
        });
    }

}
