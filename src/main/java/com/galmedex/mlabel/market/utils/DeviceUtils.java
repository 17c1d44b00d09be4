/*
 * Keeps one random UUID in the private "device" preferences file, created on the first call.
 * Synchronized so two first callers cannot create two ids, and commit writes it before returning.
 * Clearing the app's data yields a new id.
 */
package com.galmedex.mlabel.market.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtils {

    /**
     * 设备标识: 首次调用时生成并保存, 之后不变
     */
    public static synchronized String getUniqueId(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = preferences.getString("uniqueId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("uniqueId", id).commit();
        }
        return id;
    }
}
