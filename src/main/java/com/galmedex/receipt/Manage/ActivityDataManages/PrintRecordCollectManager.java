/*
 * Uploads one print record to the server through PRCollectService. The receipt image is wrapped as
 * a PNG multipart part and sent together with the record JSON, print time, width, template id,
 * error text, header, journal JSON, cash-box flag and an app version tag. The Context stored by
 * getInstance is used only to read that version, and the reply is only logged.
 */
package com.galmedex.receipt.Manage.ActivityDataManages;

import android.content.Context;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.galmedex.receipt.Model.MyObserverJson;
import com.galmedex.receipt.Service.PRCollectService;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;

import java.io.File;

import android.util.Log;

public class PrintRecordCollectManager {

    private PRCollectService prCollectService = null;

    /**
     * Replaced on every getInstance call, so the version string comes from the context passed by
     * the most recent caller.
     */
    private Context context;

    String TAG = "TemplateManageHodel";

    static class PrintRecordCollectManagerHodel {

        private static PrintRecordCollectManager instance = new PrintRecordCollectManager();
    }

    public static PrintRecordCollectManager getInstance(Context context) {
        if (PrintRecordCollectManagerHodel.instance.prCollectService == null) {
            PrintRecordCollectManagerHodel.instance.prCollectService = new PRCollectService();
        }
        PrintRecordCollectManagerHodel.instance.context = context;
        return PrintRecordCollectManagerHodel.instance;
    }

    public void pRCollect(File imageFile, String printRecordCollectJson, Long printTime, Float receiptWidth,
                          Integer templateId, String errorDesc, String receiptHead, String eJournalJson,
                          String openCashBox) {

        // imageFile must be non-null; its own name becomes the upload file name under the form
        // field printContentReceiptImage.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), imageFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("printContentReceiptImage", imageFile.getName(), requestFile);


        // The version tag is Cons.application_name followed directly by the result of
        // Util.getVersion, with no separator between them.
        String versionCode = Cons.application_name + Util.getVersion(context);

        // Success only logs the server reply and failure only prints the stack trace, so callers
        // of pRCollect learn nothing about the outcome.
        prCollectService.pRCollect(body, printRecordCollectJson, printTime, receiptWidth, templateId, errorDesc, receiptHead,
                eJournalJson, openCashBox, versionCode, 1, new MyObserverJson<String>() {
                    @Override
                    public void success(String JSONObject) {
                        Log.e("TAG", JSONObject);
                    }

                    @Override
                    public void fail(Throwable e) {
                        e.printStackTrace();
                    }
                });

    }

}
