package com.calbedor.main.me.bean;

/** Me screen header row when logged out, with the sign-in entry. */
public class OwnerMainUnLoginEntity extends OwnerMainBaseEntity {
    /**
     * Held as an opaque string; nothing here validates or parses it.
     */
    private String scheme;
    private String imgUrl;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
