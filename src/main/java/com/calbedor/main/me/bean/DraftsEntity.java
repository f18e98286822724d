/*
 * Gathers into one flat object every field a draft might carry: text, forum placement, reply
 * target, pictures, location, a scheme and upload text. Nothing here ties the fields together or
 * checks them against type, so any of them may be null, 0 or 0.0 whatever type holds. All members
 * are plain accessors except isSync, a public field used directly.
 */
package com.calbedor.main.me.bean;

/** A draft of a topic, reply, YouChuang post or tour as the drafts screen lists it. */
public class DraftsEntity {
    private String title;
    private String content;
    private String bbsTitle;
    private String bbsType;
    private String bbsID;
    private String time;
    /**
     * type is a bare int with no constants or range checks here, so any value is accepted and
     * stored as given.
     */
    private int type;
    private String topicId;
    /**
     * floor defaults to 0 when never set, which reads the same as an explicit 0. targetReplyId, by
     * contrast, is a String and stays null.
     */
    private int floor;
    private String targetReplyId;
    private String replyName;
    private String id;
    private String picUrl;
    /**
     * isSync has no getter or setter, so callers read and assign the field itself. It starts at 0.
     */
    public int isSync;
    /**
     * contentid is an int while id is a String. They are separate values and neither is derived
     * from the other in this class.
     */
    private int contentid;
    private String scheme;
    private String location;
    /**
     * lat and lon are primitive doubles starting at 0.0, so a draft without coordinates reads 0.0,
     * 0.0 rather than null. The String fields location and landMark stay null instead.
     */
    private double lat;
    private double lon;
    private String landMark;
    private String uploadText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBbsTitle() {
        return bbsTitle;
    }

    public void setBbsTitle(String bbsTitle) {
        this.bbsTitle = bbsTitle;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public String getBbsID() {
        return bbsID;
    }

    public void setBbsID(String bbsID) {
        this.bbsID = bbsID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getTargetReplyId() {
        return targetReplyId;
    }

    public void setTargetReplyId(String targetReplyId) {
        this.targetReplyId = targetReplyId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getContentid() {
        return contentid;
    }

    public void setContentid(int contentid) {
        this.contentid = contentid;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getLandMark() {
        return landMark;
    }

    public void setLandMark(String landMark) {
        this.landMark = landMark;
    }

    public String getUploadText() {
        return uploadText;
    }

    public void setUploadText(String uploadText) {
        this.uploadText = uploadText;
    }
}
