/*
 * Declares the attempt, timeout, size and limit values, flags and provider authorities that the
 * configuration code reads.
 */
package config;

/**
 * Source of configuration values.
 */
public interface ConfigSource {

    int getMaxAttempts();

    long getTimeoutMillis();

    int getBatchSize();

    int getRetryLimit();

    int getMaxRecords();

    int getMaxEntries();

    boolean isLoggingEnabled();

    String[] getAuthorities();

    boolean isSyncEnabled();

    boolean isCompressionEnabled();

}
