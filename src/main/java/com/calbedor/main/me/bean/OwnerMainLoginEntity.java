/*
 * Combines several separately set parts into one object: a background image URL and its scheme,
 * two unread counts, a notification flag, and nested user, prize-count and medal objects. None of
 * the parts depends on another, so they can be filled in any order and each stays at its default
 * until it is set.
 */
package com.calbedor.main.me.bean;

/**
 * 我的 顶部，用户登录后信息 总实体
 */

public class OwnerMainLoginEntity extends OwnerMainBaseEntity {
    private String imgUrl;//背景图片地址
    private String scheme;//背景跳转地址
    /**
     * Both counts are plain ints that default to 0, and the setters store whatever value they are
     * given.
     */
    private int fansMessageCount;//粉丝未读消息
    private int circleMessageCount;//圈子未读消息
    /**
     * Unlike the other fields, this one is public with no accessors, so callers read and write it
     * directly. It defaults to false.
     */
    public boolean notifySign;//通知信息
    /**
     * userInfo, prizeCountEntity and medalResultEntity stay null until they are set, so readers
     * must handle a missing part.
     */
    private UserInfo userInfo;//用户信息
    private PrizeCountEntity prizeCountEntity;//中奖信息
    private MedalResultEntity medalResultEntity;//勋章信息

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public PrizeCountEntity getPrizeCountEntity() {
        return prizeCountEntity;
    }

    public void setPrizeCountEntity(PrizeCountEntity prizeCountEntity) {
        this.prizeCountEntity = prizeCountEntity;
    }

    public MedalResultEntity getMedalResultEntity() {
        return medalResultEntity;
    }

    public void setMedalResultEntity(MedalResultEntity medalResultEntity) {
        this.medalResultEntity = medalResultEntity;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getFansMessageCount() {
        return fansMessageCount;
    }

    public void setFansMessageCount(int fansMessageCount) {
        this.fansMessageCount = fansMessageCount;
    }

    public int getCircleMessageCount() {
        return circleMessageCount;
    }

    public void setCircleMessageCount(int circleMessageCount) {
        this.circleMessageCount = circleMessageCount;
    }
}
