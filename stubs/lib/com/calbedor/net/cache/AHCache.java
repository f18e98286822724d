// Stand-in for the maker's network library (net): an in-memory response cache keyed by string, with expiry.
package com.calbedor.net.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AHCache {
    private static final Map<String, String[]> CACHE = new ConcurrentHashMap<>();

    /** seconds <= 0 keeps the entry until it is overwritten. */
    public static void writeCache(String key, String value, long seconds) {
        long until = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : Long.MAX_VALUE;
        CACHE.put(key, new String[]{value, String.valueOf(until)});
    }

    public static String readCache(String key) {
        String[] e = key == null ? null : CACHE.get(key);
        return e == null || Long.parseLong(e[1]) < System.currentTimeMillis() ? null : e[0];
    }
}
