package com.galmedex.mlabel.market.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galmedex.mlabel.MyApplication;

public class MarketUtils {

    /**
     * 包名判断是否为安装
     *
     * @param packageName 包名
     * @return 是否安装
     */
    public static boolean checkPackage(String packageName) {
        // The package manager sees the packages that the manifest's <queries> names.
        try {
            MyApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openTaobao(Context context, String shopUrl) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(shopUrl));
        // The market view's context is the application's, which starts activities in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
