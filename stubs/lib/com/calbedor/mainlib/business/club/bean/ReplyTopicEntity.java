// Stand-in for the maker's club reply target bean (mainlib): the topic and floor a reply answers.
package com.calbedor.mainlib.business.club.bean;

public class ReplyTopicEntity {
    private int bbsId;
    private String bbsType;
    private int topicId;
    private String topicTitle;
    private String replyid;
    private int floor;

    public void setBbsId(int bbsId) { this.bbsId = bbsId; }

    public void setBbsType(String bbsType) { this.bbsType = bbsType; }

    public void setTopicId(int topicId) { this.topicId = topicId; }

    public void setTopicTitle(String topicTitle) { this.topicTitle = topicTitle; }

    public void setReplyid(String replyid) { this.replyid = replyid; }

    public void setFloor(int floor) { this.floor = floor; }

    public int getTopicId() { return topicId; }

    public String getTopicTitle() { return topicTitle; }

    public int getFloor() { return floor; }
}
