/*
 * Holds the user's VIP mileage figures, subtitle, scheme and pvid. Every field has only a setter,
 * so values can be stored but not read back through this class.
 */
package com.calbedor.main.me.bean;

/** The user's VIP mileage and entry. */
public class Vipinfo {
    private int mileage;
    /**
     * A second mileage value, set separately from mileage. Nothing here computes one from the
     * other.
     */
    private int lastmileage;
    private String subtitle;
    private String scheme;
    private String pvid;

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setLastmileage(int lastmileage) {
        this.lastmileage = lastmileage;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }
}
