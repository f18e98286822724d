package com.calbedor.main.me.storage.greendao.bean;

import com.calbedor.main.me.bean.HistoriesDBEntity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * Only typeid and contentid are renamed; the other fields keep greenDAO's default column names.
 */
@Entity(nameInDb = "favorites")
public class FavoriteDBEntity {
    /**
     * Leave id null on insert so greenDAO assigns it; a set id targets that row.
     */
    @Id(autoincrement = true)
    private Long id;
    @Property(nameInDb = "typeid")
    private int typeId;
    private int issync;
    private int action;
    /**
     * The timestamp is kept as text, in whatever form HistoriesDBEntity produces.
     */
    private String timestamp;
    @Property(nameInDb = "contentid")
    private int contentId;
    private String content;

    public FavoriteDBEntity() {
    }

    /**
     * The argument order follows the field order, id first.
     */
    public FavoriteDBEntity(Long id, int typeId, int issync, int action, String timestamp, int contentId, String content) {
        this.id = id;
        this.typeId = typeId;
        this.issync = issync;
        this.action = action;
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
    public int getIssync() {
        return this.issync;
    }
    public void setIssync(int issync) {
        this.issync = issync;
    }
    public int getAction() {
        return this.action;
    }
    public void setAction(int action) {
        this.action = action;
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
        // A throwaway HistoriesDBEntity is built only for its timestamp, so favourites and
        // histories are stamped the same way.
        this.timestamp = new HistoriesDBEntity().getTimestamp();
    }
}
