/*
 * Carries three int ids through plain accessors. An id that was never set reads 0, so a zero
 * cannot be told apart from a missing id.
 */
package com.calbedor.main.me.bean;

/** The article comment being answered: app, article and target reply ids. */
public class ArticleReplyEntity {
    private int appId;
    private int newId;
    private int targetId;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getNewId() {
        return newId;
    }

    public void setNewId(int newId) {
        this.newId = newId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
