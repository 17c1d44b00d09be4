package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps configuration data by request key in the app's own preferences, open between start and stop.
 */
public class LocalStore {

    private Context context;
    private SharedPreferences prefs;

    public LocalStore(Context context, ClientSettings settings, DefaultConfigSource config) {
        this.context = context;
    }

    public void start() {
        prefs = context.getSharedPreferences("config_store", Context.MODE_PRIVATE);
    }

    public void stop() {
        prefs = null;
    }

    String get(String key) {
        return prefs.getString(key, null);
    }

    void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
