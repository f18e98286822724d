// Stand-in for the maker's picked-location bean (mainlib location): "china" (all the country), "gps" or "normal".
package com.calbedor.mainlib.business.location.bean;

public class LocationEntity {
    private final String type;

    public LocationEntity(String type) { this.type = type; }

    public String getType() { return type; }
}
