/*
 * Holds one letter of a conversation with accessors for every field, and defines equality by
 * letterId and source together so collections can recognise the same letter. The other fields,
 * such as content, date, status and the check flag, play no part in equals or hashCode, so two
 * objects that differ only there count as equal.
 */
package com.calbedor.main.me.bean;

/** One private letter in a conversation; source 0 sent, 1 received, -1 the tip row. */
public class PrivateLetterSessionEntity {
    private int userId;
    private int source;
    private String content;
    private String lastPostDate;
    private int letterId;
    private int isinterest;
    private int messagetype;
    private int msgStatus;
    private boolean check;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLastPostDate() {
        return lastPostDate;
    }

    public void setLastPostDate(String lastPostDate) {
        this.lastPostDate = lastPostDate;
    }

    public int getLetterId() {
        return letterId;
    }

    public void setLetterId(int letterId) {
        this.letterId = letterId;
    }

    public int getIsinterest() {
        return isinterest;
    }

    public void setIsinterest(int isinterest) {
        this.isinterest = isinterest;
    }

    public int getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(int messagetype) {
        this.messagetype = messagetype;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof PrivateLetterSessionEntity)) {
            return false;
        }
        PrivateLetterSessionEntity other = (PrivateLetterSessionEntity) o;
        // Both keys must match: letterId 7 with source 0 and letterId 7 with source 1 are not
        // equal.
        return letterId == other.letterId && source == other.source;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects share a hash; for letterId 7
        // and source 1 it gives 31*7+1 = 218.
        return 31 * letterId + source;
    }
}
