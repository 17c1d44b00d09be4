package executor;

/**
 * Runs tasks on a background thread or on the main thread.
 */
public abstract class BaseTaskExecutor {

    public abstract void runInBackground(Runnable runnable);

    public abstract void postToMainThread(Runnable runnable);

    public abstract boolean isMainThread();
}
