/*
 * Holds one favorite post: id, type, title, content, image, publish time and time. content and img
 * have setters but no getters, so they are written into the object but cannot be read back through
 * this class.
 */
package com.calbedor.main.me.bean;

/** A favorite YouChuang post; type is its media type. */
public class YouChuangEntity {
    private int id;
    private int type;
    private String title;
    private String content;
    private String img;
    /**
     * Two separate time strings are kept. Neither is derived from the other, so each must be set
     * on its own.
     */
    private String publishTime;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
