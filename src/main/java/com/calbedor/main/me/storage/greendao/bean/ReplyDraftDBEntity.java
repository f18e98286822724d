package com.calbedor.main.me.storage.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 回贴草稿箱
 */
@Entity
public class ReplyDraftDBEntity {
    @Id(autoincrement = true)
    private Long id;
    private int topicId = 0;
    private int replyFloor = -1;
    private String content;
    private String selimg;
    private int isUploading = 0;

    @Generated(hash = 171451558)
    public ReplyDraftDBEntity() {
    }

    @Generated(hash = 147899057)
    public ReplyDraftDBEntity(Long id, int topicId, int replyFloor, String content,
            String selimg, int isUploading) {
        this.id = id;
        this.topicId = topicId;
        this.replyFloor = replyFloor;
        this.content = content;
        this.selimg = selimg;
        this.isUploading = isUploading;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getTopicId() {
        return this.topicId;
    }
    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
    public int getReplyFloor() {
        return this.replyFloor;
    }
    public void setReplyFloor(int replyFloor) {
        this.replyFloor = replyFloor;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getSelimg() {
        return this.selimg;
    }
    public void setSelimg(String selimg) {
        this.selimg = selimg;
    }
    public int getIsUploading() {
        return this.isUploading;
    }
    public void setIsUploading(int isUploading) {
        this.isUploading = isUploading;
    }

}
