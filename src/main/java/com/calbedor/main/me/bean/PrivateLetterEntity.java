/*
 * Holds the summary of one conversation as a Serializable bean, so it can travel in an intent;
 * setters and getters cover every field except friendFlag, which can only be set. It has no logic
 * or validation.
 */
package com.calbedor.main.me.bean;

import java.io.Serializable;

/** A private letter conversation with one friend; travels as an intent extra. */
public class PrivateLetterEntity implements Serializable {
    private int friendId;
    private String friendName;
    /**
     * unRead is an int that reads 0 until set; nothing here bounds it.
     */
    private int unRead;
    private String friendAvatar;
    private String lastMsg;
    /**
     * lastMsg and lastPostDate are strings stored as given; no time parsing happens here.
     */
    private String lastPostDate;
    private int isbusinessauth;
    /**
     * type and isbusinessauth are int codes that this class gives no meaning to; both read 0 when
     * unset.
     */
    private int type;
    private int friendFlag;

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getFriendAvatar() {
        return friendAvatar;
    }

    public void setFriendAvatar(String friendAvatar) {
        this.friendAvatar = friendAvatar;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastPostDate() {
        return lastPostDate;
    }

    public void setLastPostDate(String lastPostDate) {
        this.lastPostDate = lastPostDate;
    }

    public int getIsbusinessauth() {
        return isbusinessauth;
    }

    public void setIsbusinessauth(int isbusinessauth) {
        this.isbusinessauth = isbusinessauth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFriendFlag(int friendFlag) {
        this.friendFlag = friendFlag;
    }
}
