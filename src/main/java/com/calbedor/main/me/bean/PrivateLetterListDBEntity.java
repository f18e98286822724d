/*
 * Plain getter and setter holder for one conversation row, with no logic; each field is stored and
 * returned as given.
 */
package com.calbedor.main.me.bean;

/** A row of the old private letter list table. */
public class PrivateLetterListDBEntity {
    /**
     * replyerId reads 0 until set, so a row never given an id cannot be told from one with id 0.
     */
    private int replyerId;
    private String replyerName;
    private String headerImg;
    private String lastReplyContent;
    /**
     * lastReplyTime is a plain string, so sorting rows by it compares text, not times, unless the
     * caller parses it.
     */
    private String lastReplyTime;
    private int unRead;

    public int getReplyerId() {
        return replyerId;
    }

    public void setReplyerId(int replyerId) {
        this.replyerId = replyerId;
    }

    public String getReplyerName() {
        return replyerName;
    }

    public void setReplyerName(String replyerName) {
        this.replyerName = replyerName;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getLastReplyContent() {
        return lastReplyContent;
    }

    public void setLastReplyContent(String lastReplyContent) {
        this.lastReplyContent = lastReplyContent;
    }

    public String getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
