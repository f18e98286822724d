/*
 * Describes one button by icon address, title, scheme, login flag and pvid, each a String behind
 * plain accessors.
 */
package com.calbedor.main.me.bean;

/** A VIP centre function button; needLogin is "YES" or "NO". */
public class CommFuncBtn {
    private String iconurl;
    private String title;
    private String scheme;
    /**
     * needLogin is text, not a boolean, so checks must match the exact string. A null value, or
     * one in different case, equals neither "YES" nor "NO" under String.equals.
     */
    private String needLogin;
    private String pvid;

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }
}
