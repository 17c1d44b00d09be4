package config;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.LinkedList;
import java.util.List;

/**
 * A {@code ProviderClient} queries and updates the configuration
 * provider through the content resolver.
 */
public class ProviderClient {

    /**
     * The head entry is the current candidate. Failed entries are removed and only reloaded by the
     * constructor, so each authority is tried at most once per client.
     */
    private List<String> authorities = new LinkedList<>();
    /**
     * Non-null only while it was resolved from the head authority.
     */
    private ProviderInfo providerInfo;
    private ContentValues values = new ContentValues();
    private Context context;

    public ProviderClient(Context context, ClientSettings settings, ConfigSource config) {
        this.context = context;
        loadAuthorities(settings, config);
    }

    /**
     * Forgets the resolved provider and drops the current authority
     * from the list.
     */
    private void dropCurrentAuthority() {
        providerInfo = null;
        if (!authorities.isEmpty() ) {
            authorities.remove(0);
        }
    }

    /**
     * Loads the configured authorities in their order of
     * preference. An authority that fails is removed from
     * this list and the next one is tried.
     *
     * @param settings the client settings.
     * @param config   the config source.
     */
    private void loadAuthorities(ClientSettings settings, ConfigSource config) {
        authorities.clear();
        // Config authorities take precedence even when the array is empty, which leaves this list
        // empty. Settings are used only when config returns null.
        if (config != null && config.getAuthorities() != null) {
            for (String authority : config.getAuthorities()) {
                authorities.add(authority);
            }
        } else if (settings != null && settings.authorities != null) {
            for (String authority : settings.authorities) {
                authorities.add(authority);
            }
        }
    }

    /**
     * Queries the available providers in turn, skipping providers
     * of the given package.
     *
     * @param payload       the data payload for query
     * @param attemptsCount the attempts count passed to the provider
     * @param packageName   the package excluded in the query process
     * @return the first successful result, or an empty result
     */
    public ProviderProtocol.Result queryProvider(
            ConfigRequest payload, int attemptsCount, String packageName) {
        // Every failure removes the head entry, so the loop ends once the list is empty.
        while (selectProvider(packageName)) {
            // Exceptions are swallowed; result stays null and counts as a failure.
            ProviderProtocol.Result result = null;
            Cursor cursor = null;
            try {
                Uri uri = Uri.parse("content://" + providerInfo.authority);
                String[] selectionArgs = ProviderProtocol.buildArgs(
                        packageName, payload, null, attemptsCount);
                cursor = context.getContentResolver().query(uri,
                        null, null, selectionArgs, null);
                result = ProviderProtocol.parseResult(cursor);
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception ex) {
                        // no op
                    }
                }
            }
            if (result != null && result.success) {
                return result;
            } else {
                // try the next authority
                dropCurrentAuthority();
            }
        }
        // Returned once every authority has failed.
        return new ProviderProtocol.Result();
    }

    /**
     * updates the provider.
     *
     * @param data        the request data
     * @param flow        the flow info object to send
     * @param packageName the package name
     * @return {@code true} if the update succeeded, or if another
     *         provider is still available after a failure.
     */
    public boolean updateProvider(
            ConfigRequest data, FlowInfo flow, String packageName) {
        if (selectProvider(packageName)) {
            boolean result = false;
            try {
                Uri uri = Uri.parse("content://" + providerInfo.authority);
                String[] selectionArgs = ProviderProtocol.buildArgs(
                        packageName, data, flow, 0);
                int updated = context.getContentResolver().update(
                        uri, values, null, selectionArgs);
                // Success means exactly one row was updated.
                result = updated == 1;
            } catch (Exception e) {
            }
            if (result) {
                return true;
            } else {
                // try the next authority
                dropCurrentAuthority();
                // Only resolves the next provider; this update is not repeated on it, yet the
                // caller gets true.
                return selectProvider(packageName);
            }
        } else {
            return false;
        }
    }

    /**
     * Resolves the first available provider that does not belong to
     * the given package.
     *
     * @param packageName the packageName which is needed to be excluded
     *
     * @return true if a provider was found.
     */
    public boolean selectProvider(String packageName) {
        // The cached provider is reused unless it belongs to the excluded package. A null
        // packageName excludes nothing.
        if (providerInfo != null) {
            if (packageName == null || !packageName.equals(providerInfo.packageName)) {
                return true;
            }
            dropCurrentAuthority();
        }
        while (!authorities.isEmpty()) {
            String authority = authorities.get(0);
            try {
                ProviderInfo matchedProvider = context.getPackageManager().resolveContentProvider(
                        authority, 0);
                // Unresolved authorities and providers of the excluded package are dropped for
                // good.
                if (matchedProvider == null || (packageName != null && packageName.equals(matchedProvider.packageName))) {
                    authorities.remove(0);
                } else {
                    providerInfo = matchedProvider;
                    return true;
                }
            } catch (Exception e) {
                // A resolution error marks the authority as unavailable.
                authorities.remove(0);
            }
        }
        return false;
    }
}
