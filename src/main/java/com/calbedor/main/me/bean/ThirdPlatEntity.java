/*
 * Stores one bound third-party account: a numeric id, the account's id on that platform, a
 * relation type, a token, the owning user id and a username. token and userid have setters only,
 * so this class can fill them in but cannot give them back.
 */
package com.calbedor.main.me.bean;

/** A third-party account bound to the user (id 8 Weibo, 10 QQ, 25 WeChat). */
public class ThirdPlatEntity {
    private int id;
    /**
     * Kept as a String, unlike the int id, so the platform's id is held as text and never parsed
     * as a number.
     */
    private String originalid;
    private int relativetype;
    private String token;
    private int userid;
    private String username;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOriginalid() {
        return originalid;
    }

    public void setOriginalid(String originalid) {
        this.originalid = originalid;
    }

    public int getRelativetype() {
        return relativetype;
    }

    public void setRelativetype(int relativetype) {
        this.relativetype = relativetype;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
