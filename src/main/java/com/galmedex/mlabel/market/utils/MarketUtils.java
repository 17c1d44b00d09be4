package com.galmedex.mlabel.market.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class MarketUtils {

    /**
     * 包名判断是否为安装
     *
     * @param packageName 包名
     * @return 是否安装
     */
    public static boolean checkPackage(String packageName) {
        // Installation is inferred only from the app's data directory existing; the package
        // manager is never queried.
        File file=new File("/data/data/" + packageName);
        return file.exists();
    }

    public static void openTaobao(Context context, String shopUrl) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(shopUrl));
        context.startActivity(intent);
    }
}
