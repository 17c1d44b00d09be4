/*
 * Static in-memory store that hands objects between components by string key without serialising
 * them. Values are held through SoftReference, so the garbage collector may clear them under
 * memory pressure, and get then returns null as if the key were absent. A separate list of key
 * names, read by position, is kept apart from the map, and put never adds to it.
 */
package com.galmedex.receipt.Utils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 大数据传输模块
 */
public class BigDataTransmission {
    private static Map<String, SoftReference> map = new ConcurrentHashMap<>();
    private static List<String> keys = new ArrayList<>();

    public static void addKey(String key) {
        keys.add(key);
    }
        /**
         * Removes only the first equal entry from the key list. The stored value under that key
         * stays in the map.
         */
        public static void removeKey(String key) {
        keys.remove(key);
    }

    /**
     * A null object is rejected with false and any existing entry under the key is left as it was.
     * Otherwise the new reference replaces the old one.
     */
    public static boolean put(Object object, String key) {
        if (object != null) {
            SoftReference ref = new SoftReference(object);
            map.put(key, ref);
            return true;
        } else {
            return false;
        }
    }

    public static Object get(String key) {
        if (key == null) {
            return null;
        } else {
            SoftReference ref = (SoftReference) map.get(key);
            return ref == null ? null : ref.get();
        }
    }

    /**
     * The argument is a position in the key list, not a key, and an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public static String getKey(int key) {
        return keys.get(key);
    }

    /**
     * Returns the live list itself, so changes made by the caller change the store's keys.
     */
    public static List<String> getKeys() {
        return keys;
    }
}
