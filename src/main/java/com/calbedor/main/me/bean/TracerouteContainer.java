/*
 * Pairs one hop's IP address with its elapsed time, both kept as strings exactly as set.
 */
package com.calbedor.main.me.bean;

/** One hop of a traceroute: address and time. */
public class TracerouteContainer {
    private String ip;
    /**
     * The time is a String, so its unit and format are left to whoever sets it.
     */
    private String elapsedTime;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }
}
