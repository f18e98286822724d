/*
 * Holds the coupon section's title, count and link, with the count stored as text.
 */
package com.calbedor.main.me.bean;

/** Wallet coupon part: title, count shown as text, and link. */
public class WalletCoupon {
    private String title;
    private String count;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    /**
     * Takes an int but stores its decimal text, so setCount(3) makes getCount return "3". Before
     * any call, getCount returns null.
     */
    public void setCount(int count) {
        this.count = String.valueOf(count);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
