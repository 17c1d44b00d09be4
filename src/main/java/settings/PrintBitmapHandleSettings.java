package settings;

import android.content.Context;

/**
 * How a label bitmap is turned to 1-bit before printing: 1 = threshold (no dithering),
 * 2 = Floyd-Steinberg dithering.
 */
public class PrintBitmapHandleSettings {

    public static int getHandleType(Context context) {
        return SettingsPreferences.getPreferences(context).getInt("print_bitmap_handle_type", 1);
    }

    public static void setHandleType(int type, Context context) {
        SettingsPreferences.getPreferences(context).edit().putInt("print_bitmap_handle_type", type).commit();
    }
}
