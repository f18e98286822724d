// Stand-in for the maker's main library (mainlib): the store of raw responses by tag, kept in memory.
package com.calbedor.mainlib.common.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpCacheDb {
    private static final HttpCacheDb INSTANCE = new HttpCacheDb();
    private final Map<String, String> rows = new ConcurrentHashMap<>();

    public static HttpCacheDb getInstance() {
        return INSTANCE;
    }

    public void add(String tag, String json, String extra) {
        rows.put(tag, json);
    }

    public void delete(String tag) {
        rows.remove(tag);
    }
}
