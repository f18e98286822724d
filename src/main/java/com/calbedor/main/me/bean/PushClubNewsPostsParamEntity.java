/*
 * Parameter holder that bundles an authorization string with seven lists of FavoriteUpParamEntity,
 * one for each content group: bbs, topic, article, video, koubei, shuoke and news. Every setter
 * stores the caller's list reference and every getter returns it as is, so later edits to a list
 * show through this object. A list that was never set stays null; nothing here substitutes an
 * empty list.
 */
package com.calbedor.main.me.bean;

import java.util.ArrayList;

public class PushClubNewsPostsParamEntity {
    /**
     * Kept beside the lists as a plain string; this class neither checks nor formats it.
     */
    private String authorization;
    /**
     * All seven lists share one element type, so entries are built the same way for any group;
     * only the field chosen tells the groups apart.
     */
    private ArrayList<FavoriteUpParamEntity> bbslist;
    private ArrayList<FavoriteUpParamEntity> topiclist;
    private ArrayList<FavoriteUpParamEntity> articlelist;
    private ArrayList<FavoriteUpParamEntity> videolist;
    private ArrayList<FavoriteUpParamEntity> koubeilist;
    private ArrayList<FavoriteUpParamEntity> shuokelist;
    private ArrayList<FavoriteUpParamEntity> newslist;

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public ArrayList<FavoriteUpParamEntity> getBbslist() {
        return bbslist;
    }

    public void setBbslist(ArrayList<FavoriteUpParamEntity> bbslist) {
        this.bbslist = bbslist;
    }

    public ArrayList<FavoriteUpParamEntity> getTopiclist() {
        return topiclist;
    }

    public void setTopiclist(ArrayList<FavoriteUpParamEntity> topiclist) {
        this.topiclist = topiclist;
    }

    public ArrayList<FavoriteUpParamEntity> getArticlelist() {
        return articlelist;
    }

    public void setArticlelist(ArrayList<FavoriteUpParamEntity> articlelist) {
        this.articlelist = articlelist;
    }

    public ArrayList<FavoriteUpParamEntity> getVideolist() {
        return videolist;
    }

    public void setVideolist(ArrayList<FavoriteUpParamEntity> videolist) {
        this.videolist = videolist;
    }

    public ArrayList<FavoriteUpParamEntity> getKoubeilist() {
        return koubeilist;
    }

    public void setKoubeilist(ArrayList<FavoriteUpParamEntity> koubeilist) {
        this.koubeilist = koubeilist;
    }

    public ArrayList<FavoriteUpParamEntity> getShuokelist() {
        return shuokelist;
    }

    public void setShuokelist(ArrayList<FavoriteUpParamEntity> shuokelist) {
        this.shuokelist = shuokelist;
    }

    public ArrayList<FavoriteUpParamEntity> getNewslist() {
        return newslist;
    }

    public void setNewslist(ArrayList<FavoriteUpParamEntity> newslist) {
        this.newslist = newslist;
    }

}
