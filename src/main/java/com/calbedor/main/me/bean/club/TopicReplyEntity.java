/*
 * Holds one reply to a topic: topic id, floor, content, selimg and an upload status, all Strings
 * with plain accessors and no checks.
 */
package com.calbedor.main.me.bean.club;

public class TopicReplyEntity {
    private String topicId;
    /**
     * A String, so a floor value is neither parsed nor range-checked here.
     */
    private String replyFloor;
    private String content;
    private String selimg;
    /**
     * A String rather than a boolean or enum, so any value set is kept as given.
     */
    private String upLoadStatus;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getReplyFloor() {
        return replyFloor;
    }

    public void setReplyFloor(String replyFloor) {
        this.replyFloor = replyFloor;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSelimg() {
        return selimg;
    }

    public void setSelimg(String selimg) {
        this.selimg = selimg;
    }

    public String getUpLoadStatus() {
        return upLoadStatus;
    }

    public void setUpLoadStatus(String upLoadStatus) {
        this.upLoadStatus = upLoadStatus;
    }
}
