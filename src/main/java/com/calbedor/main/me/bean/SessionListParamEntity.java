/*
 * Carries the fields of one request for a page of private letters: an auth string, page size,
 * target id, username, a message id, a type and an ordering. Every field but orderby has a getter
 * and setter. orderby has only a getter, so it keeps Java's default of 0 unless something else
 * assigns it.
 */
package com.calbedor.main.me.bean;

/** Request of one page of private letters with a friend. */
public class SessionListParamEntity {
    private String auth;
    private int pageSize;
    private int targetId;
    private String username;
    /**
     * The accessors are getMesssageId and setMesssageId, matching this field's spelling, so code
     * that sets it by name must use that spelling.
     */
    private int messsageId;
    private int type;
    private int orderby;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getMesssageId() {
        return messsageId;
    }

    public void setMesssageId(int messsageId) {
        this.messsageId = messsageId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderby() {
        return orderby;
    }
}
