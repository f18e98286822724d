/*
 * Holds the wallet account section's balance, title, icon, text and link as strings. Each can be
 * set, and all but icon can be read back.
 */
package com.calbedor.main.me.bean;

/** Wallet account part: balance, title, icon, text and link. */
public class WalletAccount {
    /**
     * The balance is text, so it is shown as given and is not parsed or formatted here.
     */
    private String balance;
    private String title;
    private String icon;
    private String text;
    private String url;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
