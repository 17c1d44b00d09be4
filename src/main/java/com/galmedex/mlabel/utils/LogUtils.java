/*
 * Writes the message at error level under tag "TAG" only when Cons.isDebug is true.
 */
package com.galmedex.mlabel.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String message){
        if(Cons.isDebug){
            Log.e("TAG", message);
        }
    }
}
