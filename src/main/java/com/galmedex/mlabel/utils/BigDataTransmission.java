/*
 * Shares objects between screens through a static string-keyed map, each value held by a
 * SoftReference so the garbage collector may reclaim it under memory pressure; a get can therefore
 * return null even for a key that was put. A separate key list sits beside the map: addKey,
 * removeKey, getKey and getKeys touch only the list, while put, putObject, get and getObject touch
 * only the map.
 */
package com.galmedex.mlabel.utils;

import com.galmedex.mlabel.model.TempTranModel;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 大数据传递工具
 */
public class BigDataTransmission {

    /**
     * ConcurrentHashMap rejects null keys, so put or putObject with a null key throws.
     */
    private static Map<String, SoftReference> map = new ConcurrentHashMap<>();


    /**
     * Plain ArrayList that allows duplicates; removeKey drops only the first match, and getKeys
     * hands out this live list, not a copy.
     */
    private static List<String> keys = new ArrayList<>();

    public static void addKey(String key) {
        keys.add(key);
    }

    public static TempTranModel get(String key) {
        if (key == null) {
            return null;
        }
        SoftReference reference = map.get(key);
        if (reference == null) {
            return null;
        }
        // Throws ClassCastException if the key was stored through putObject with a value that is
        // not a TempTranModel.
        TempTranModel model = (TempTranModel) reference.get();
        return model;
    }

    public static String getKey(int index) {
        return keys.get(index);
    }

    public static Object getObject(String key) {
        if (key == null) {
            return null;
        }
        SoftReference reference = map.get(key);
        if (reference == null) {
            return null;
        }
        Object model = reference.get();
        return model;
    }

    /**
     * The key comes from the model itself and replaces any earlier entry under that key.
     */
    public static boolean put(TempTranModel model) {
        String key = model.getKey();
        SoftReference reference = new SoftReference(model);
        map.put(key, reference);

        return true;
    }

    /**
     * A null model is refused with false and the map is left as it was.
     */
    public static boolean putObject(Object model,String key) {
        if (model != null) {
            SoftReference reference = new SoftReference(model);
            map.put(key, reference);

            return true;
        }
        return false;
    }

    public static void removeKey(String key) {
        keys.remove(key);
    }

    public static List<String> getKeys() {
        return keys;
    }
}
