// Stand-in for the maker's analytics parameter map (mainlib, Ums): keeps the values that are put.
package com.calbedor.mainlib.business.analysis;

import java.util.HashMap;

public class UmsParams {
    private final HashMap<String, String> map = new HashMap<>();

    /** index is the slot of the value in the analytics record; it is not used here. */
    public UmsParams put(String key, String value, int index) {
        map.put(key, value);
        return this;
    }

    public UmsParams put(String key, String value) {
        map.put(key, value);
        return this;
    }

    public HashMap<String, String> getHashMap() {
        return map;
    }
}
