package config;

import android.content.Context;

/**
 * Local session used when no config provider is available: updates are kept in a LocalStore and
 * queries are answered from it.
 */
public class SessionHandler {

    private LocalStore store;

    public SessionHandler(Context context, ClientSettings settings, DefaultConfigSource config) {
        store = new LocalStore(context, settings, config);
    }

    public void start() {
        store.start();
    }

    public void stop() {
        store.stop();
    }

    public void update(ConfigRequest request, FlowInfo flow) {
        store.put(request.key, flow.data);
    }

    /**
     * Answers from what was stored; there is nothing to refresh locally, so refreshAttempts and
     * sync change nothing. Returns null for a key never updated.
     */
    public FlowInfo query(ConfigRequest request, int refreshAttempts, boolean sync) {
        String data = store.get(request.key);
        return data != null ? new FlowInfo(data) : null;
    }
}
