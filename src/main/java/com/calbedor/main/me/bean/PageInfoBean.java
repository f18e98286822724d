/*
 * Plain holder of page information: a start time, a type string, a user-defined string, an A/B
 * flag and two log-type codes. Each is read and written through its own getter and setter, with no
 * validation and no derived values.
 */
package com.calbedor.main.me.bean;

/**
 * 页面相关信息
 */
public class PageInfoBean {
    /**
     * Stored as the long it is given; nothing here fixes its unit or clock.
     */
    private long startTime;
    private String type;
    private String userDefine;
    private boolean abAble;
    private int logType;
    private int sublogType;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserDefine() {
        return userDefine;
    }

    public void setUserDefine(String userDefine) {
        this.userDefine = userDefine;
    }

    public boolean isAbAble() {
        return abAble;
    }

    public void setAbAble(boolean abAbale) {
        this.abAble = abAbale;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public int getSublogType() {
        return sublogType;
    }

    public void setSublogType(int sublogType) {
        this.sublogType = sublogType;
    }
}
