package config;

import android.database.Cursor;

/**
 * What goes to the config provider and what comes back from it.
 */
public class ProviderProtocol {

    /**
     * success is false until a row was read.
     */
    public static class Result {
        public boolean success;
        public FlowInfo value;
    }

    /**
     * Selection args: package name, request key, flow data (null for a query), attempts count.
     */
    public static String[] buildArgs(String packageName, ConfigRequest request, FlowInfo flow, int attempts) {
        return new String[]{packageName, request.key, flow != null ? flow.data : null, String.valueOf(attempts)};
    }

    /**
     * The first column of the first row holds the flow data; a cursor with no row is a failure.
     */
    public static Result parseResult(Cursor cursor) {
        Result result = new Result();
        if (cursor != null && cursor.moveToFirst()) {
            result.value = new FlowInfo(cursor.getString(0));
            result.success = true;
        }
        return result;
    }
}
