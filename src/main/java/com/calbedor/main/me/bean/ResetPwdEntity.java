package com.calbedor.main.me.bean;

/** Reply of a password reset, with the user's new key and login session. */
public class ResetPwdEntity {
    /**
     * Public fields, read and written without accessors; only sessionLogin is private and has a
     * setter.
     */
    public int returncode;
    public String message;
    public String pcbclub;
    public int userid;
    private String sessionLogin;

    public int getUserid() {
        return userid;
    }

    public String getPcbclub() {
        return pcbclub;
    }

    public String getSessionLogin() {
        return sessionLogin;
    }

    public void setSessionLogin(String sessionLogin) {
        this.sessionLogin = sessionLogin;
    }
}
