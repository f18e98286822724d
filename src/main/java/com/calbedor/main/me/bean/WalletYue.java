/*
 * Holds the wallet balance section's title, balance, link and badge text as strings, each stored
 * as given with a getter and setter.
 */
package com.calbedor.main.me.bean;

/** Wallet balance part: title, balance, link and badge text. */
public class WalletYue {
    private String title;
    private String balance;
    private String url;
    /**
     * The badge text stays null until set, so a caller deciding whether to show a badge should
     * check for null as well as empty.
     */
    private String badgeText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }
}
