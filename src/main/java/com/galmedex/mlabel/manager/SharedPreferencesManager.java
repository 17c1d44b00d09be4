/*
 * Static helpers that persist app settings and counters. Most values go to the private preferences
 * file "MHT". The Bluetooth name filter, the first-open marker and the temp-key methods use a
 * separate file, "temp". Every write uses commit, so it is stored synchronously before the method
 * returns. The label-name counter is kept in a plain file rather than in preferences; getNewName
 * reads it and updateNewName increments it.
 */
package com.galmedex.mlabel.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.Util;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import androidx.core.content.ContextCompat;

public class SharedPreferencesManager {
    /**
     * Both files are looked up by name on each call; this class keeps no instance of them.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("MHT", Context.MODE_PRIVATE);
    }

    public static void setBlueNameFiltration(String value, Context context) {
        getTempSharedPreferences(context).edit().putString("BlueNameFiltration", value).commit();
    }

    /**
     * Null until a value has been stored.
     */
    public static String getBlueNameFiltration(Context context) {
        return getTempSharedPreferences(context).getString("BlueNameFiltration", null);
    }

    public static void setAppIsFirstTimeOpen(String value, Context context) {
        getTempSharedPreferences(context).edit().putString("AppIsFirstTimeOpen", value).commit();
    }

    public static String getAppIsFirstTimeOpen(Context context) {
        return getTempSharedPreferences(context).getString("AppIsFirstTimeOpen", null);
    }


    public static void setPushInfo(Context context, String pushInfo) {
        getSharedPreferences(context).edit().putString("pushInfo", pushInfo).commit();
    }

    public static String getPushInfo(Context context) {
        return getSharedPreferences(context).getString("pushInfo", null);
    }

    /**
     * Generic string access to the "MHT" file. setTempContentByKey and getTempContentByKey do the
     * same against "temp", so the same key in the two files holds separate values.
     */
    public static void setContentByKey(String key, String value, Context context) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static String getContentByKey(String key, Context context) {
        return getSharedPreferences(context).getString(key, null);
    }

    public static void setTempContentByKey(String key, String value, Context context) {
        getTempSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static String getTempContentByKey(String key, Context context) {
        return getTempSharedPreferences(context).getString(key, null);
    }

    public static void setContentByKeyBoolean(String key, Boolean value, Context context) {
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Keys that were never written read as false.
     */
    public static boolean getContentByKeyBoolean(String key, Context context) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static void saveBluetoothName(Context context, String blueName) {
        getSharedPreferences(context).edit().putString("blueName", blueName).commit();
    }

    /**
     * Storing null for a key removes it, so getBluetoothName then returns null.
     */
    public static void clearBluetoothName(Context context) {
        saveBluetoothName(context, null);
    }

    public static void saveBluetoothAddress(Context context, String blueAddress) {
        getSharedPreferences(context).edit().putString("blueAddress", blueAddress).commit();
    }

    public static void saveLabelNameFile(Context context, String labelNameFile) {
        getSharedPreferences(context).edit().putString("labelName", labelNameFile).commit();
    }

    /**
     * Name and address are written by two separate commits. The device name can be null, in which
     * case the stored name is removed.
     */
    public static void updateBluetooth(Context context, BluetoothDevice device) {
        saveBluetoothName(context, device.getName());
        saveBluetoothAddress(context, device.getAddress());
    }

    public static String getBluetoothName(Context context) {
        return getSharedPreferences(context).getString("blueName", null);
    }

    public static String getBluetoothAddress(Context context) {
        return getSharedPreferences(context).getString("blueAddress", null);
    }

    public static String getLabelNameFile(Context context) {
        return getSharedPreferences(context).getString("labelName", null);
    }

    public static void saveLanguageId(Context context, int languageId) {
        getSharedPreferences(context).edit().putInt("languageId", languageId).commit();
    }

    /**
     * A stored id always wins; only the default depends on the country of the device locale. CN
     * gives 0, TW, HK or MO give 2, and anything else gives 1. So with nothing saved, a device set
     * to HK returns 2.
     */
    public static int getLanguageId(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN")) {
            return getSharedPreferences(context).getInt("languageId", 0);
        } else if (country.equals("TW") || country.equals("HK") || country.equals("MO")) {
            return getSharedPreferences(context).getInt("languageId", 2);
        }
        return getSharedPreferences(context).getInt("languageId", 1);
    }

    public static void saveZoomCheck(Context context, int id) {
        getSharedPreferences(context).edit().putInt("zoom", id).commit();
    }

    public static int getZoomCheck(Context context) {
        return getSharedPreferences(context).getInt("zoom", -1);
    }

    /**
     * Returns the localized "no" string if the directory or counter file is missing (it creates
     * both first), if write-storage permission is not granted, or if reading fails. Otherwise it
     * returns the new-label string, an underscore and the file's text. For example, a file holding
     * 5 yields "<new_label>_5".
     */
    public static String getNewName(Context context) {
        try {
            File file = new File(Cons.labelNameNumber);
            File number = new File(Cons.labelNameNumber, "labelNameNumber");
            // A missing counter file means no label has been numbered yet, so the file is created
            // empty.
            if (!(file.exists() && number.exists())) {
                file.mkdirs();
                number.createNewFile();
                return context.getString(R.string.no);
            }
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED){
                String s = FileUtils.readFileToString(number, "utf8");
                return context.getString(R.string.new_label) + "_" + s;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return context.getString(R.string.no);
    }

    /**
     * Creates the counter file if needed, then replaces its text with the next number. "5" becomes
     * "6", while empty or non-numeric text restarts at "1". An IOException is only printed.
     */
    public static void updateNewName(Context context) {
        try {
            File file = new File(Cons.labelNameNumber);
            File number = new File(Cons.labelNameNumber, "labelNameNumber");
            if (!(file.exists() && number.exists())) {
                file.mkdirs();
                number.createNewFile();
            }
            String s = FileUtils.readFileToString(number, "utf8");
            String add;
            if (s != null && !s.equals("") && Util.isNumeric(s)) {
                add = String.valueOf(Integer.valueOf(s) + 1);
            } else {
                add = "1";
            }
            FileUtils.write(number, add, "utf8");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setBitmapCompress(Context context, boolean compress) {
        getSharedPreferences(context).edit().putBoolean("is_compress", compress).commit();
    }

    /**
     * Compression stays on until it is explicitly turned off.
     */
    public static boolean isBitmapCompress(Context context) {
        return getSharedPreferences(context).getBoolean("is_compress", true);
    }

    public static void saveThreshold(Context context, int threshold) {
        getSharedPreferences(context).edit().putInt("threshold", threshold).commit();
    }

    public static int getThreshold(Context context) {
        // Defaults to 128 when nothing is saved; the range is not checked here.
        return getSharedPreferences(context).getInt("threshold", 128);
    }

    /**
     * Only ever records false, so the getter reads true until this has been called once.
     */
    public static void saveIsFirstConnectBlue(Context context) {
        getSharedPreferences(context).edit().putBoolean("is_first_connect_blue", false).commit();
    }

    public static boolean getIsFirstConnectBlue(Context context) {
        return getSharedPreferences(context).getBoolean("is_first_connect_blue", true);
    }

    /**
     * Starting a new roll resets the used count to 0 and the remaining count to the new total, all
     * in one commit.
     */
    public static void savePaperTotal(Context context, int total) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putInt("total", total);
        edit.putInt("already", 0);
        edit.putInt("surplus", total);
        edit.commit();
    }

    /**
     * Reads the stored counts, adjusts them and writes them back with no clamping. With already 20
     * and surplus 80, a length of 30 stores 50 and 50; with surplus 10, a length of 30 stores -20.
     */
    public static void saveAlreadyAndSurplus(Context context, int length) {
        int already = getPaperAlready(context) + length;
        int surplus = getPaperSurplus(context) - length;
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putInt("already", already);
        edit.putInt("surplus", surplus);
        edit.commit();
    }

    public static int getPaperAlready(Context context) {
        return getSharedPreferences(context).getInt("already", 0);
    }

    public static int getPaperSurplus(Context context) {
        return getSharedPreferences(context).getInt("surplus", 0);
    }

    public static int getPaperTotal(Context context) {
        return getSharedPreferences(context).getInt("total", 0);
    }

    public static void saveDefaultPaperSize(Context context, int openWidth, int openHigh) {
        SharedPreferences.Editor edit = getSharedPreferences(context).edit();
        edit.putInt("paper_size_w", openWidth);
        edit.putInt("paper_size_h", openHigh);
        edit.commit();
    }

    /**
     * Index 0 is the width and index 1 the height, defaulting to 40 and 30 when nothing was saved.
     */
    public static Integer[] getDefaultPaperSize(Context context) {
        Integer[] defaultSize = new Integer[2];
        SharedPreferences preferences = getSharedPreferences(context);
        int w = preferences.getInt("paper_size_w", 40);
        defaultSize[0] = w;
        int h = preferences.getInt("paper_size_h", 30);
        defaultSize[1] = h;
        return defaultSize;
    }

    /**
     * A separate "temp" file, independent of the "MHT" one.
     */
    private static SharedPreferences getTempSharedPreferences(Context context) {
        return context.getSharedPreferences("temp", Context.MODE_PRIVATE);
    }
}
