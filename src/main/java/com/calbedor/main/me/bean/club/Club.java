/*
 * Holds one club for favorites or history: id, name, forum type, timestamp and first letter. All
 * but firstletter can be read back, and firstletter has only a setter.
 */
package com.calbedor.main.me.bean.club;

/** A favorite or viewed club. */
public class Club {
    private int id;
    private String name;
    /**
     * bbstype is a String, so it is compared as text rather than as a number.
     */
    private String bbstype;
    private String timestamp;
    private String firstletter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBbstype() {
        return bbstype;
    }

    public void setBbstype(String bbstype) {
        this.bbstype = bbstype;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setFirstletter(String firstletter) {
        this.firstletter = firstletter;
    }
}
