/*
 * Single shared instance, created by the holder class on first access. Its connection state is
 * just a flag that the caller sets with setConnect.
 */
package com.galmedex.receipt.Manage.PrintManages;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 云（Wi-Fi）打印：只记录是否已选好打印机，数据由 WifiManage.sendByte 发送
 */
public class WifiPrintfManage extends PrintfManage {

    private boolean isConnect = false;

    public static WifiPrintfManage getInstance(Context context) {
        // Only the first context given is kept, and it is stored as its application context so no
        // activity is held.
        if (WifiPrintfManageHolder.instance.context == null) {
            WifiPrintfManageHolder.instance.context = context.getApplicationContext();
        }
        return WifiPrintfManageHolder.instance;
    }

    static class WifiPrintfManageHolder {
        @SuppressLint("StaticFieldLeak")
        private static WifiPrintfManage instance = new WifiPrintfManage();
    }

    @Override
    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }
}
