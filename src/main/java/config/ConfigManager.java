/*
 * Keeps one process-wide instance that sends configuration requests to a content provider through
 * ProviderClient, or to a local SessionHandler once the provider path fails. initialize must run
 * first: it creates the settings, wraps the caller's source in a DefaultConfigSource, starts a
 * LocalStore, keeps the application context and selects a provider. While sessionHandler is null,
 * each request tries the provider first, and a failure starts the session. From then on the
 * session takes all requests until reset clears the state. Every method except getInstance and
 * initSession is synchronized on the instance.
 */
package config;

import android.content.Context;

/**
 * Singleton entry point for requesting configuration, either through a
 * content provider or through a local session.
 */
public class ConfigManager {

    /**
     * Volatile, so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile ConfigManager sInstance;

    /**
     * Assigned only in initialize, together with providerClient, so a true isReady also means the
     * context is set.
     */
    private Context context;
    private ClientSettings settings;
    private ProviderClient providerClient;
    private LocalStore storage;
    private SessionHandler sessionHandler;
    private DefaultConfigSource config;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    // The second null check, made under the lock, stops two racing threads from
                    // each creating an instance.
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    private void initSession() {
        // Once this is non-null, requests skip the provider path and go to the session until reset
        // clears it.
        sessionHandler = new SessionHandler(context, settings, config);
        sessionHandler.start();
    }

    public synchronized void requestConfig(ConfigRequest payload, FlowInfo flow) {
        requestConfigFor(payload, flow, context.getPackageName());
    }

    protected synchronized void requestConfigFor(ConfigRequest payload, FlowInfo flow, String packageName) {
        if (!isReady()) {
            return;
        }
        if (sessionHandler == null) {
            // updateProvider returns false only when no provider outside packageName can be
            // selected, and then a local session is started for later requests.
            if (!providerClient.updateProvider(payload, flow, packageName)) {
                initSession();
            }
        } else {
            sessionHandler.update(payload, flow);
        }
    }

    public synchronized void reset() {
        // Kept because settings is cleared below, while EventReporter.release still needs that
        // instance.
        ClientSettings oldSettings = settings;
        settings = null;
        config = null;
        providerClient = null;

        if (storage != null) {
            // Stopped before the reference is dropped, so a later initialize builds and starts a
            // new store.
            storage.stop();
            storage = null;
        }

        if (sessionHandler != null) {
            sessionHandler.stop();
            sessionHandler = null;
        }

        EventReporter.release(oldSettings);
    }

    protected synchronized FlowInfo queryConfig(ConfigRequest payload,
                                              int refreshAttempts,
                                              boolean sync,
                                              String packageName) {
        if (!isReady()) {
            return null;
        }
        if (sessionHandler == null) {
            ProviderProtocol.Result temp = providerClient.queryProvider(
                    payload, refreshAttempts, packageName);
            // When every authority fails, queryProvider returns an empty Result, so success is
            // false and the same request falls through to the new session.
            if (temp.success) {
                return temp.value;
            } else {
                initSession();
            }
        }
        // Reached either when a session already existed or just after initSession created one.
        return sessionHandler.query(payload, refreshAttempts, sync);
    }

    /**
     * Queries the configuration, or returns {@code null} if the
     * manager is not ready.
     *
     * @param payload  the request for the service
     * @param sync whether the configured maximum attempts are used
     *                 for the query.
     * @return the configuration or {@code null}.
     */
    public synchronized FlowInfo getConfig(
            ConfigRequest payload, boolean sync) {
        // Before initialize the context is still null.
        if (!isReady()) {
            return null;
        }
        // A non-sync call uses 0 attempts. A sync call uses config.getMaxAttempts(), for example 8
        // from a DefaultConfigSource with no delegate.
        int refreshAttempts = 0;
        if (sync && config != null) {
            refreshAttempts = config.getMaxAttempts();
        }
        if (sync) {
            // Reports which of the two modes was requested before the query runs.
            EventReporter.report(100033);
        } else {
            EventReporter.report(100034);
        }
        // The query always passes false as its sync argument here, while refreshConfig passes
        // true. The caller's flag only chooses the attempt count.
        return queryConfig(payload,
                refreshAttempts, false, context.getPackageName());
    }

    /**
     * init the config manager client.
     *
     * @param context  the Android context.
     * @param settings the client settings.
     * @param config   the configuration source.
     */
    public synchronized void initialize(Context context,
                                        ClientSettings settings,
                                        ConfigSource config) {
        // Each part is created only when it is still null, so calling this again keeps the
        // existing settings, source, store and provider client. Call reset first to replace them.
        if (this.settings == null) {
            this.settings = settings != null ? settings : new ClientSettings();
        }
        if (this.config == null) {
            // The caller's source becomes the delegate. A null source leaves every value at its
            // default.
            this.config = new DefaultConfigSource();
            if (config != null) {
                this.config.delegate = config;
            }
        }
        if (storage == null) {
            // The store gets the context as passed, because this.context is only assigned further
            // down.
            storage = new LocalStore(context, this.settings, this.config);
            storage.start();
        }
        if (providerClient == null) {
            this.context = context.getApplicationContext();
            EventReporter.init(this.context, this.settings, this.config);
            providerClient = new ProviderClient(context, this.settings, this.config);
            // If no provider outside this package resolves, a session starts at once.
            if (!providerClient.selectProvider(this.context.getPackageName())) {
                if (sessionHandler == null) {
                    this.initSession();
                }
            }
        }
    }

    /**
     * Ready means initialize has run, settings are enabled and the source allows sync. With no
     * delegate, DefaultConfigSource reports sync as enabled.
     */
    public synchronized boolean isReady() {
        if (providerClient == null ||
                settings == null ||
                !settings.enabled ||
                config == null ||
                !config.isSyncEnabled()) {
            return false;
        } else {
            return true;
        }
    }

    public synchronized void refreshConfig(ConfigRequest payload) {
        // Before initialize the context is still null.
        if (!isReady()) {
            return;
        }
        // Uses zero attempts with the sync flag set, and the result is discarded.
        queryConfig(payload, 0,
                true, context.getPackageName());
    }
}
