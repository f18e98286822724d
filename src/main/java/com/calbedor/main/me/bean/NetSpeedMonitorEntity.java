/*
 * Gathers user id, network, provider, city, platform, app and OS versions, channel, imei, a
 * timestamp and extra info into one object. Gson reads fields directly rather than through
 * getters, so userid, platform and extrainfo still reach the JSON although they have setters only.
 * By default Gson leaves out String fields that are null unless serializeNulls is enabled.
 */
package com.calbedor.main.me.bean;

/** Device and network facts sent with a network check, as JSON by Gson. */
public class NetSpeedMonitorEntity {
    private String userid;
    private String network;
    private String networkprovider;
    private String cityname;
    /**
     * platform is a primitive int, so when unset it is written as 0 rather than omitted like a
     * null String.
     */
    private int platform;
    private String appversion;
    private String osversion;
    private String channel;
    private String imei;
    /**
     * timestamp is a long. A millisecond count such as System.currentTimeMillis() is far beyond
     * int range, which this field holds without overflow.
     */
    private long timestamp;
    private String extrainfo;

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getNetworkprovider() {
        return networkprovider;
    }

    public void setNetworkprovider(String networkprovider) {
        this.networkprovider = networkprovider;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getOsversion() {
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }
}
