package com.galmedex.receipt.Utils;

import android.os.Handler;
import android.os.Looper;

public class HandleUtils {
    // 主线程的 Handler，用于从子线程回到界面线程
    public static Handler handler = new Handler(Looper.getMainLooper());
}
