/*
 * Shared main-looper Handler: anything posted to it runs on the UI thread.
 */
package com.galmedex.mlabel.utils;

import android.os.Handler;
import android.os.Looper;

public class HandleUtils {
    /**
     * 主线程Handler
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
}
