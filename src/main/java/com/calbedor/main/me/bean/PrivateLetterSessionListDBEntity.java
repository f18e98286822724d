/*
 * Plain holder for one letter row, with a getter and setter per field and no logic; userId and
 * replyerId are both kept on the row, along with the message's id, time, status, type and content.
 */
package com.calbedor.main.me.bean;

/** A row of the old private letter table; img and voice start empty, as their columns are NOT NULL. */
public class PrivateLetterSessionListDBEntity {
    private int userId;
    private int replyerId;
    /**
     * source is an int that reads 0 until set; this class does not restrict its values.
     */
    private int source;
    private String msgTime;
    /**
     * messageId is an int, so a row never given one reads 0.
     */
    private int messageId;
    private int msgStatus;
    private int msgType;
    private String content;
    /**
     * Because img and voice start as empty strings rather than null, a row built without them
     * still carries a value for each; passing null to setImg or setVoice would undo that.
     */
    private String img = "";
    private String voice = "";
    private int isinterest;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getReplyerId() {
        return replyerId;
    }

    public void setReplyerId(int replyerId) {
        this.replyerId = replyerId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getIsinterest() {
        return isinterest;
    }

    public void setIsinterest(int isinterest) {
        this.isinterest = isinterest;
    }
}
