/*
 * Holds one circle's fields, set one by one through setters; only circle id, name, user count,
 * picture, explanation and the authentic flag have getters, so those six are all a reader of the
 * bean can get back from it.
 */
package com.calbedor.main.me.bean;

/** A car-friend circle the user is in. */
public class OwnerCircleBean {
    private int circleId;
    private String circleName;
    private int circleState;
    private int bbsId;
    private String bbsType;
    /**
     * An int count stored as given, with no check against negative values.
     */
    private int userCount;
    private String circlePic;
    private int provinceId;
    private int cityId;
    /**
     * Free text that stays null when never set.
     */
    private String explain;
    private int activenNum;
    /**
     * createTime and lastUpdateTime are plain strings; no parsing or ordering is done here.
     */
    private String createTime;
    private String lastUpdateTime;
    private int ownerId;
    /**
     * authentic is an int flag that reads 0 until set; this class gives no meaning to any value.
     */
    private int authentic;

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCircleState(int circleState) {
        this.circleState = circleState;
    }

    public void setBbsId(int bbsId) {
        this.bbsId = bbsId;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getCirclePic() {
        return circlePic;
    }

    public void setCirclePic(String circlePic) {
        this.circlePic = circlePic;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setActivenNum(int activenNum) {
        this.activenNum = activenNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getAuthentic() {
        return authentic;
    }

    public void setAuthentic(int authentic) {
        this.authentic = authentic;
    }
}
