/*
 * Holds two like counts with a getter and setter each; the total is kept as a String while the
 * unread count is an int that reads 0 until set.
 */
package com.calbedor.main.me.bean;

/** Likes received: total and unread. */
public class PrizeCountEntity {
    private String totalCount;
    private int noReadCount;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }
}
