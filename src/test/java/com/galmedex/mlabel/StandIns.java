package com.galmedex.mlabel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import server.LabelApiServer;
import server.ReceiptCloudServer;

/** Starts the two stand-in servers once on free loopback ports and points both Cons.base_url fields at them. */
public final class StandIns {
    public static LabelApiServer label;
    public static ReceiptCloudServer receipt;

    private StandIns() {
    }

    public static synchronized void pointAtServers() throws Exception {
        if (label == null) {
            label = new LabelApiServer();
            label.start(0);
            receipt = new ReceiptCloudServer();
            receipt.start(0);
        }
        com.galmedex.mlabel.utils.Cons.base_url = System.getProperty("mlabel.base_url", label.url());
        com.galmedex.receipt.Utils.Cons.base_url = System.getProperty("receipt.base_url", receipt.url());
    }

    /** Runs the main looper while background work (network, files, Bluetooth) goes on, until done or 10 s. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The next activity the app started, waiting for it as waitFor does; null if none. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
