// Stand-in for the maker's locator factory (mainlib map): one plain locator per key, which never locates.
package com.calbedor.mainlib.common.map;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AHMapLocationFactory {
    private static final Map<String, IAHMapLocation> instances = new HashMap<String, IAHMapLocation>();

    /** create false only looks the key up, and gives null when there is no locator under it. */
    public static synchronized IAHMapLocation getLocationInstance(final String key, boolean create, Context context) {
        IAHMapLocation location = instances.get(key);
        if (location == null && create) {
            location = new IAHMapLocation() {
                public void initLocation(ILocationOKListener listener) { }

                public void setHightAccuracyMode(boolean high) { }

                public void locationRequest() { }

                public void locationRelease() { instances.remove(key); }
            };
            instances.put(key, location);
        }
        return location;
    }
}
