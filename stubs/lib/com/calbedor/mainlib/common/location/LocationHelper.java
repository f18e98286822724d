// Stand-in for the maker's location helper (mainlib): plain; no position is known, so ids and coordinates are empty.
package com.calbedor.mainlib.common.location;

public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentCityId() { return ""; }
    public int getCurrentCityId(int defaultId) { return defaultId; }
    public String getCurrentCityName() { return ""; }
    public String getCurrentProvinceId() { return ""; }
    public String getCurrentLatitude() { return ""; }
    public String getCurrentLongitude() { return ""; }
}
