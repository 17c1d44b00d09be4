package com.galmedex.mlabel;

/**
 * The app's Application in tests and the start runner (robolectric.properties): points both Cons.base_url fields at
 * the stand-in servers before the app's own onCreate talks to them.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            StandIns.pointAtServers();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // as the launcher's network check does first, on the main thread, before any screen a test opens directly
        com.galmedex.mlabel.manager.NetWorkManager.getInstance(this);
    }
}
