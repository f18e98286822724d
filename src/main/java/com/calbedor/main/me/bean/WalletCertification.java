/*
 * Holds the wallet certification section's status, title, icon and link, each with a getter and
 * setter.
 */
package com.calbedor.main.me.bean;

/** Wallet certification part: status (0 not certified, 1 certified), title, icon and link. */
public class WalletCertification {
    /**
     * setStatus stores any int without checking it, so values other than the two listed states
     * pass through unchanged.
     */
    private int status;
    private String title;
    private String icon;
    private String url;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
