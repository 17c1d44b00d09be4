/*
 * Implements ConfigSource by forwarding each call to the delegate when one is set, and by
 * returning a fixed default otherwise.
 */
package config;

/**
 * Config source that falls back to default values when no delegate is set.
 */
public class DefaultConfigSource implements ConfigSource {

    /**
     * A public field that initialize sets to the caller's source. While it is null, every getter
     * returns its default.
     */
    public ConfigSource delegate;

    @Override
    public int getMaxAttempts() {
        return delegate != null ? delegate.getMaxAttempts() : 8;
    }

    @Override
    public long getTimeoutMillis() {
        return delegate != null ?
                delegate.getTimeoutMillis() : 0L;
    }

    @Override
    public int getBatchSize() {
        return delegate != null ? delegate.getBatchSize() : 5;
    }

    @Override
    public int getRetryLimit() {
        return delegate != null ? delegate.getRetryLimit() : 6;
    }

    @Override
    public int getMaxRecords() {
        return delegate != null ? delegate.getMaxRecords() : 100;
    }

    @Override
    public int getMaxEntries() {
        return delegate != null ? delegate.getMaxEntries() : 10;
    }

    @Override
    public boolean isLoggingEnabled() {
        return delegate != null && delegate.isLoggingEnabled();
    }

    @Override
    public String[] getAuthorities() {
        // A null result makes ProviderClient take its authorities from ClientSettings instead.
        return delegate != null ? delegate.getAuthorities() : null;
    }

    @Override
    public boolean isSyncEnabled() {
        // Unlike logging and compression, sync defaults to true, so isReady can pass without a
        // delegate.
        return delegate == null || delegate.isSyncEnabled();
    }

    @Override
    public boolean isCompressionEnabled() {
        return delegate != null && delegate.isCompressionEnabled();
    }
}
