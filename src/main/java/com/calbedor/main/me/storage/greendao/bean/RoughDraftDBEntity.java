package com.calbedor.main.me.storage.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * The table is named "roughdraft"; no field is renamed, so every column takes greenDAO's default
 * name.
 */
@Entity(nameInDb = "roughdraft")
public class RoughDraftDBEntity {
    @Id(autoincrement = true)
    private Long id;
    @NotNull
    private String draftId = "";
    @NotNull
    private String bbsTitle = "";
    @NotNull
    private String bbsType = "";
    @NotNull
    private String bbsId = "";
    @NotNull
    private String time = "";
    @NotNull
    private String title = "";
    @NotNull
    private String replyName = "";
    @NotNull
    private String topicId = "";
    @NotNull
    private String targetReplyId = "";
    /**
     * floor and type are plain ints and read as 0 when never set.
     */
    private int floor;
    @NotNull
    private String location = "";
    /**
     * lat and lon default to 0.0. A draft saved without a position therefore stores 0.0, 0.0.
     */
    private double lat;
    private double lon;
    private int type;
    private String content;
    @NotNull
    private String landmark = "";
    private String picUrl;

    public RoughDraftDBEntity() {
    }

    public RoughDraftDBEntity(Long id, String draftId, String bbsTitle, String bbsType, String bbsId, String time, String title, String replyName, String topicId, String targetReplyId, int floor, String location, double lat, double lon, int type, String content, String landmark, String picUrl) {
        this.id = id;
        this.draftId = draftId;
        this.bbsTitle = bbsTitle;
        this.bbsType = bbsType;
        this.bbsId = bbsId;
        this.time = time;
        this.title = title;
        this.replyName = replyName;
        this.topicId = topicId;
        this.targetReplyId = targetReplyId;
        this.floor = floor;
        this.location = location;
        this.lat = lat;
        this.lon = lon;
        this.type = type;
        this.content = content;
        this.landmark = landmark;
        this.picUrl = picUrl;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getDraftId() {
        return this.draftId;
    }
    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }
    public String getBbsTitle() {
        return this.bbsTitle;
    }
    public void setBbsTitle(String bbsTitle) {
        this.bbsTitle = bbsTitle;
    }
    public String getBbsType() {
        return this.bbsType;
    }
    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }
    public String getBbsId() {
        return this.bbsId;
    }
    public void setBbsId(String bbsId) {
        this.bbsId = bbsId;
    }
    public String getTime() {
        return this.time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getReplyName() {
        return this.replyName;
    }
    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }
    public String getTopicId() {
        return this.topicId;
    }
    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
    public String getTargetReplyId() {
        return this.targetReplyId;
    }
    public void setTargetReplyId(String targetReplyId) {
        this.targetReplyId = targetReplyId;
    }
    public int getFloor() {
        return this.floor;
    }
    public void setFloor(int floor) {
        this.floor = floor;
    }
    public String getLocation() {
        return this.location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public double getLat() {
        return this.lat;
    }
    public void setLat(double lat) {
        this.lat = lat;
    }
    public double getLon() {
        return this.lon;
    }
    public void setLon(double lon) {
        this.lon = lon;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getLandmark() {
        return this.landmark;
    }
    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }
    public String getPicUrl() {
        return this.picUrl;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
