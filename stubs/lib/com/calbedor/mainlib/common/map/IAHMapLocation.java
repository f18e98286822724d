// Stand-in for the maker's locator (mainlib map): there is no location service here, so a request answers nothing.
package com.calbedor.mainlib.common.map;

public interface IAHMapLocation {
    void initLocation(ILocationOKListener listener);

    void setHightAccuracyMode(boolean high);

    void locationRequest();

    void locationRelease();
}
