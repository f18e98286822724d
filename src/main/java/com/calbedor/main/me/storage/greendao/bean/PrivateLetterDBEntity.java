package com.calbedor.main.me.storage.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * The table is named "PLList".
 */
@Entity(nameInDb = "PLList")
public class PrivateLetterDBEntity {
    @Id(autoincrement = true)
    private Long id;
    @Property(nameInDb = "replyerid")
    private int replyerId;
    @Property(nameInDb = "replyername") @NotNull
    private String replyerName;
    @Property(nameInDb = "headerimg") @NotNull
    private String headerImg;
    @Property(nameInDb = "lastreplycontent") @NotNull
    private String lastReplyContent;
    @Property(nameInDb = "lastreplytime") @NotNull
    private String lastReplyTime;
    /**
     * unread is a plain int column, 0 unless set.
     */
    private int unread;
    private int type;

    public PrivateLetterDBEntity() {
    }

    public PrivateLetterDBEntity(Long id, int replyerId, String replyerName, String headerImg, String lastReplyContent, String lastReplyTime, int unread, int type) {
        this.id = id;
        this.replyerId = replyerId;
        this.replyerName = replyerName;
        this.headerImg = headerImg;
        this.lastReplyContent = lastReplyContent;
        this.lastReplyTime = lastReplyTime;
        this.unread = unread;
        this.type = type;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getReplyerId() {
        return this.replyerId;
    }
    public void setReplyerId(int replyerId) {
        this.replyerId = replyerId;
    }
    public String getReplyerName() {
        return this.replyerName;
    }
    public void setReplyerName(String replyerName) {
        this.replyerName = replyerName;
    }
    public String getHeaderImg() {
        return this.headerImg;
    }
    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }
    public String getLastReplyContent() {
        return this.lastReplyContent;
    }
    public void setLastReplyContent(String lastReplyContent) {
        this.lastReplyContent = lastReplyContent;
    }
    public String getLastReplyTime() {
        return this.lastReplyTime;
    }
    public void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }
    public int getUnread() {
        return this.unread;
    }
    public void setUnread(int unread) {
        this.unread = unread;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
}
