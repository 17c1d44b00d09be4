package executor;

import java.util.concurrent.Executor;

/**
 * Singleton {@link BaseTaskExecutor} that forwards all work to a delegate
 * executor.
 */
public class TaskExecutor extends BaseTaskExecutor {

    /**
     * volatile so a thread taking the unlocked fast path below never sees a partly constructed
     * instance.
     */
    private static volatile TaskExecutor sInstance;

    private BaseTaskExecutor fallback = new DefaultTaskExecutor();
    /**
     * Starts on the fallback, so calls work before any other delegate is assigned.
     */
    private BaseTaskExecutor delegate = fallback;

    static {
        // Executors wrapping the singleton; the instances are not kept.
        new Executor() {
            @Override
            public void execute(Runnable runnable) {
                getInstance().postToMainThread(runnable);
            }
        };
        new Executor() {
            @Override
            public void execute(Runnable runnable) {
                getInstance().runInBackground(runnable);
            }
        };
    }

    private TaskExecutor() {
    }

    /**
     * Returns the lazily created singleton, using double-checked locking.
     *
     * @return the singleton instance of TaskExecutor.
     */
    public static TaskExecutor getInstance() {
        // Fast path: once created, callers skip the lock.
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (TaskExecutor.class) {
            // Checked again under the lock because another thread may have created the instance in
            // between.
            if (sInstance == null) {
                sInstance = new TaskExecutor();
            }
        }
        return sInstance;
    }

    @Override
    public void runInBackground(Runnable runnable) {
        delegate.runInBackground(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }
}
