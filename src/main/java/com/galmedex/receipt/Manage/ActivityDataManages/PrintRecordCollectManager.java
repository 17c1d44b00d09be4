package com.galmedex.receipt.Manage.ActivityDataManages;

import android.content.Context;

import b7.a0_2;
import b7.u_2;
import b7.v_2;

import com.galmedex.receipt.Model.MyObserverJson;
import com.galmedex.receipt.Service.PRCollectService;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;

import java.io.File;

import w4.a_2;

public class PrintRecordCollectManager {

    private PRCollectService prCollectService = null;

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

        a0_2 requestFile = a0_2.create(u_2.c("image/png"), imageFile);
        v_2.b_2 body = v_2.b_2.c("printContentReceiptImage", imageFile.getName(), requestFile);


        String versionCode = Cons.application_name + Util.getVersion(context);

        prCollectService.pRCollect(body, printRecordCollectJson, printTime, receiptWidth, templateId, errorDesc, receiptHead,
                eJournalJson, openCashBox, versionCode, 1, new MyObserverJson<String>() {
                    @Override
                    public void success(String JSONObject) {
                        a_2.b("TAG", JSONObject);
                    }

                    @Override
                    public void fail(Throwable e) {
                        e.printStackTrace();
                    }
                });

    }

}
