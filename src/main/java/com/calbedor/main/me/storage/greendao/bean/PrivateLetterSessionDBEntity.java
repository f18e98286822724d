package com.calbedor.main.me.storage.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * The table is named "PLSessionList".
 */
@Entity(nameInDb = "PLSessionList")
public class PrivateLetterSessionDBEntity {
    @Id
    private Long id;
    @Property(nameInDb = "userid")
    private int userId;
    @Property(nameInDb = "replyerid")
    private int replyerId;
    @Property(nameInDb = "messageid")
    private int messageId;
    /**
     * messageTime has no default and must be set before insert.
     */
    @Property(nameInDb = "messagetime") @NotNull
    private String messageTime;
    @Property(nameInDb = "messagestatus")
    private int messageStatus;
    @Property(nameInDb = "messagetype")
    private int messageType;
    /**
     * content has no default, while img and voice start as "". A text-only message can therefore
     * skip those two.
     */
    @NotNull
    private String content;
    @NotNull
    private String img = "";
    @NotNull
    private String voice = "";
    @Property(nameInDb = "isinterest")
    private int isInterest;
    private int source;

    public PrivateLetterSessionDBEntity() {
    }

    /**
     * This constructor overwrites the "" defaults, so passing null for img or voice fails the NOT
     * NULL constraint.
     */
    public PrivateLetterSessionDBEntity(Long id, int userId, int replyerId, int messageId, String messageTime, int messageStatus, int messageType, String content, String img, String voice, int isInterest, int source) {
        this.id = id;
        this.userId = userId;
        this.replyerId = replyerId;
        this.messageId = messageId;
        this.messageTime = messageTime;
        this.messageStatus = messageStatus;
        this.messageType = messageType;
        this.content = content;
        this.img = img;
        this.voice = voice;
        this.isInterest = isInterest;
        this.source = source;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getUserId() {
        return this.userId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public int getReplyerId() {
        return this.replyerId;
    }
    public void setReplyerId(int replyerId) {
        this.replyerId = replyerId;
    }
    public int getMessageId() {
        return this.messageId;
    }
    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
    public String getMessageTime() {
        return this.messageTime;
    }
    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }
    public int getMessageStatus() {
        return this.messageStatus;
    }
    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }
    public int getMessageType() {
        return this.messageType;
    }
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getImg() {
        return this.img;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public String getVoice() {
        return this.voice;
    }
    public void setVoice(String voice) {
        this.voice = voice;
    }
    public int getIsInterest() {
        return this.isInterest;
    }
    public void setIsInterest(int isInterest) {
        this.isInterest = isInterest;
    }
    public int getSource() {
        return this.source;
    }
    public void setSource(int source) {
        this.source = source;
    }
}
