/*
 * Describes one service link by title, scheme, url and an int login flag, through plain accessors.
 */
package com.calbedor.main.me.bean;

/** A service entry of the favorite car card; islogin 1 needs login. */
public class FavoriteCarServiceInfo {
    private String title;
    private String scheme;
    private String url;
    /**
     * islogin starts at 0 when its setter is never called. Only the value 1 is named in the class
     * comment, so other values need their own handling.
     */
    private int islogin;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIslogin() {
        return islogin;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }
}
