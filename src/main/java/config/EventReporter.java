package config;

import android.content.Context;
import android.util.Log;

/**
 * Reports event ids to the log while logging is enabled in the config.
 */
public class EventReporter {

    private static final String TAG = "EventReporter";

    private static ClientSettings sSettings;
    private static DefaultConfigSource sConfig;

    public static synchronized void init(Context context, ClientSettings settings, DefaultConfigSource config) {
        sSettings = settings;
        sConfig = config;
    }

    public static synchronized void report(int eventId) {
        if (sConfig != null && sConfig.isLoggingEnabled()) {
            Log.i(TAG, "event " + eventId);
        }
    }

    /**
     * Stops reporting if the reporter was set up with these settings.
     */
    public static synchronized void release(ClientSettings settings) {
        if (sSettings == settings) {
            sSettings = null;
            sConfig = null;
        }
    }
}
