/*
 * Holds one club chat message: id, sender id, avatar, name, time, content and a seft flag. Every
 * field has a setter and none has a getter, so the object can be filled here but read only by
 * other means.
 */
package com.calbedor.main.me.bean.club;

/** One message of a club chat history. */
public class ChatHistoryEntity {
    private int id;
    private int userid;
    private String avatar;
    private String name;
    private String time;
    private String content;
    /**
     * A primitive boolean, so it is false until setSeft(true) is called.
     */
    private boolean seft;

    public void setId(int id) {
        this.id = id;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSeft(boolean seft) {
        this.seft = seft;
    }
}
