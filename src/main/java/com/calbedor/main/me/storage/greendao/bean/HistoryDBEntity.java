package com.calbedor.main.me.storage.greendao.bean;

import com.calbedor.main.me.bean.HistoriesDBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * Only typeid and contentid are renamed; the other columns keep greenDAO's default names.
 */
@Entity(nameInDb = "histories")
public class HistoryDBEntity {
    /**
     * Leave id null on insert so greenDAO assigns it.
     */
    @Id(autoincrement = true)
    private Long id;
    @Property(nameInDb = "typeid")
    private int typeId;
    private String timestamp;
    @Property(nameInDb = "contentid")
    private int contentId;
    private String content;

    public HistoryDBEntity() {
    }

    /**
     * The argument order follows the field order, id first.
     */
    public HistoryDBEntity(Long id, int typeId, String timestamp, int contentId, String content) {
        this.id = id;
        this.typeId = typeId;
        this.timestamp = timestamp;
        this.contentId = contentId;
        this.content = content;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public int getTypeId() {
        return this.typeId;
    }
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
    public String getTimestamp() {
        return this.timestamp;
    }
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    public int getContentId() {
        return this.contentId;
    }
    public void setContentId(int contentId) {
        this.contentId = contentId;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stamps the entity with the current time, shifted by the stored server offset (seconds) when
     * one exists.
     */
    public void generateTimestamp() {
        // This uses the same stamping as FavoriteDBEntity, through a throwaway HistoriesDBEntity.
        this.timestamp = new HistoriesDBEntity().getTimestamp();
    }
}
