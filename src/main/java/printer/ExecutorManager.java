package printer;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background pool for file scans, PDF rendering and local template loading.
 */
public class ExecutorManager {

    private static ExecutorManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ExecutorManager getInstance(Context context) {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
