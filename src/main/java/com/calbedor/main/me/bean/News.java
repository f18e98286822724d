/*
 * Holds one saved content item as plain fields with accessors and no logic, so each value is
 * exactly what a caller or deserializer stored; unset int fields read 0 and unset String fields
 * read null.
 */
package com.calbedor.main.me.bean;

/** A favorite or viewed article, shuoke or video; typeId 2 marks a video, newstype the card style. */
public class News {
    private int id;
    private String title;
    private String imgURL;
    /**
     * publishtime and time are separate strings; nothing here links or formats them, so each must
     * be set on its own.
     */
    private String publishtime;
    private String time;
    /**
     * Kept as an int code; an unset value reads 0, which cannot be told apart from an explicit
     * code 0.
     */
    private int newstype;
    private String duration;
    /**
     * A String, not a number, so the count is shown as stored and any arithmetic needs parsing
     * first.
     */
    private String replyCount;
    private String updateTime;
    private int notallowcomment;
    /**
     * Defaults to 0 when unset, so only an explicit 2 marks the item as a video.
     */
    private int typeId;
    private String thirdSource;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getNewstype() {
        return newstype;
    }

    public void setNewstype(int newstype) {
        this.newstype = newstype;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getNotallowcomment() {
        return notallowcomment;
    }

    public void setNotallowcomment(int notallowcomment) {
        this.notallowcomment = notallowcomment;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getThirdSource() {
        return thirdSource;
    }
}
