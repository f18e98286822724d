/*
 * Holds one saved forum topic as plain fields with no logic. The fields from id to floor have both
 * setters and getters, isvip and replyid have setters only, and userName, publishTime, image,
 * historyReplycount, vType, authSeries, userId and vtype have getters only, so this class offers
 * no way to set them and they read null or 0 unless filled by other means.
 */
package com.calbedor.main.me.bean;

/** A favorite or viewed forum topic; history rows and server favorites fill different fields. */
public class Posts {
    private int id;
    private String name;
    private int bbsid;
    private String bbstype;
    private String timestamp;
    private int memberid;
    private String headimg;
    private int isvip;
    private String authseries;
    private String nickname;
    /**
     * replycount and historyReplycount are two separate String counts; nothing here keeps them in
     * step.
     */
    private String replycount;
    private int floor;
    private String userName;
    private String publishTime;
    private String image;
    private String historyReplycount;
    /**
     * vType and vtype are distinct fields despite the similar names; getvType reads the first and
     * getVtype the second, so callers must pick the right one.
     */
    private int vType;
    /**
     * Likewise authSeries is separate from authseries above: getAuthSeries and getAuthseries
     * return different fields.
     */
    private String authSeries;
    private int userId;
    private int vtype;
    /**
     * replyid is a String while id is an int, and it has a setter only.
     */
    private String replyid;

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

    public int getBbsid() {
        return bbsid;
    }

    public void setBbsid(int bbsid) {
        this.bbsid = bbsid;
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

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public String getAuthseries() {
        return authseries;
    }

    public void setAuthseries(String authseries) {
        this.authseries = authseries;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReplycount() {
        return replycount;
    }

    public void setReplycount(String replycount) {
        this.replycount = replycount;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getUserName() {
        return userName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getImage() {
        return image;
    }

    public String getHistoryReplycount() {
        return historyReplycount;
    }

    public int getvType() {
        return vType;
    }

    public String getAuthSeries() {
        return authSeries;
    }

    public int getUserId() {
        return userId;
    }

    public int getVtype() {
        return vtype;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }
}
