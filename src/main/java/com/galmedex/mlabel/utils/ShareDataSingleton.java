/*
 * Process-wide key-value store reached through one lazily created instance. getInstance is
 * synchronized so only one instance is built. get and put go straight to the HashMap, returning
 * null for unknown keys and overwriting on a repeated key.
 */
package com.galmedex.mlabel.utils;

import java.util.HashMap;

public class ShareDataSingleton {
    private static ShareDataSingleton instance;

    final HashMap<String, Object> mMap = new HashMap<String, Object>();

    private ShareDataSingleton() {
    }

    public static synchronized ShareDataSingleton getInstance() {
        if (instance == null) {
            instance = new ShareDataSingleton();
        }
        return instance;
    }

    public Object get(String key) {
        return mMap.get(key);
    }

    public void put(String key, Object value) {
        mMap.put(key, value);
    }

}
