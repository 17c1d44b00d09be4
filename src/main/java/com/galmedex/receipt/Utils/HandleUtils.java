package com.galmedex.receipt.Utils;

import android.os.Handler;

public class HandleUtils {
    // 主线程的 Handler，与标签端的 HandleUtils 是同一个
    public static Handler handler = com.galmedex.mlabel.utils.HandleUtils.handler;
}
