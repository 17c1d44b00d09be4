package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings (launch_mode, custom_cmd, PRINTER_PIXELS, paperSize, customPaperSize) in one
 * SharedPreferences file. getString returns null when the key is absent; a null value removes it.
 */
public class SettingsPreferences {

    static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        return getPreferences(context).getString(key, null);
    }

    public static void putString(String key, String value, Context context) {
        if (value == null) {
            getPreferences(context).edit().remove(key).commit();
        } else {
            getPreferences(context).edit().putString(key, value).commit();
        }
    }

    public static void saveString(String key, String value, Context context) {
        putString(key, value, context);
    }
}
