/*
 * Stores app settings as strings and ints in the private preferences file named AndroidReceipt.
 * Every save uses commit, which writes synchronously and blocks the caller until the write
 * finishes. String getters return null for a key that was never saved, and int getters return the
 * given default or -1.
 */
package com.galmedex.receipt.Manage.PrintManages;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {
    public static String LANGUAGE_KEY = "LANGUAGE_KEY";

    public static void saveCharCode(Context context, String charCode) {
        getSharedPreferences(context).edit().putString("charCode", charCode).commit();
    }

    public static String getCharCode(Context context) {
        return getSharedPreferences(context).getString("charCode", null);
    }

    /**
     * defaultConnection reads this name and the address below to find the paired printer; only the
     * address decides the match, and the name only has to exist.
     */
    public static void saveBluetoothName(Context context, String name) {
        getSharedPreferences(context).edit().putString("blueName", name).commit();
    }

    public static String getBluetoothName(Context context) {
        return getSharedPreferences(context).getString("blueName", null);
    }
    public static void saveBluetoothAddress(Context context, String address) {
        getSharedPreferences(context).edit().putString("blueAddress", address).commit();
    }

    public static String getBluetoothAddress(Context context) {
        return getSharedPreferences(context).getString("blueAddress", null);
    }

    public static void savePassword(Context context, String password) {
        getSharedPreferences(context).edit().putString("password", password).commit();
    }

    public static String getPassword(Context context) {
        return getSharedPreferences(context).getString("password", null);
    }

    public static void saveAccountNum(Context context, String accountNum) {
        getSharedPreferences(context).edit().putString("accountNum", accountNum).commit();
    }

    public static String getAccountNum(Context context) {
        return getSharedPreferences(context).getString("accountNum", null);
    }

    public static void saveChangeLineNum(Context context, String lineNum) {
        getSharedPreferences(context).edit().putString("lineNum", lineNum).commit();
    }

    public static String getChangeLineNum(Context context) {
        return getSharedPreferences(context).getString("lineNum", null);
    }

    public static void saveUserKey(Context context, String userKey) {
        getSharedPreferences(context).edit().putString("userKey", userKey).commit();
    }

    public static String getUserKey(Context context) {
        return getSharedPreferences(context).getString("userKey", null);
    }

    public static void saveSerialNum(Context context, String serialNum) {
        getSharedPreferences(context).edit().putString("serialNum", serialNum).commit();
    }

    public static String getSerialNum(Context context) {
        return getSharedPreferences(context).getString("serialNum", null);
    }

    /**
     * Every accessor opens the file again by name; Android caches the instance per name, so the
     * file is not reread on each call.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("AndroidReceipt", context.MODE_PRIVATE);
    }

    public static void putContentByKeyInt(Context context, int content, String key) {
        getSharedPreferences(context).edit().putInt(key, content).commit();
    }

    /**
     * The argument order differs from putContentByKeyInt: the key first, then the context, then
     * the default.
     */
    public static int getContentByKeyInt(String key, Context context, int defaultContent) {
        return getSharedPreferences(context).getInt(key, defaultContent);
    }

    /**
     * A missing key gives -1, so it cannot be told apart from a stored -1.
     */
    public static int getContentByKey(Context context, String key) {
        return getSharedPreferences(context).getInt(key, -1);
    }

    /**
     * This method and the getter below both use the fixed key "FileSort" and do not take a key
     * argument.
     */
    public static void putFileSortByKey(Context context, String content) {
        getSharedPreferences(context).edit().putString("FileSort", content).commit();

    }

    public static String gettFileSortByKey(Context context) {
        return getSharedPreferences(context).getString("FileSort", null);
    }
}
