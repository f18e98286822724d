/*
 * Carries the signed-in account's fields as a Serializable bean, so it can be put in an intent and
 * rebuilt on the other side; it has a getter and setter for each field and no logic. The name,
 * login name, picture, key and session strings start as empty strings rather than null, while
 * mobilephone and birthday have no initializer and start null.
 */
package com.calbedor.main.me.bean;

import java.io.Serializable;

/** The signed-in account; travels as an intent extra. */
public class OwnerEntity implements Serializable {
    private String userName = "";
    private String loginName = "";
    /**
     * userid is an int, so an object never given one reads 0.
     */
    private int userid;
    private String minpic = "";
    /**
     * key starts as an empty string, so a null check alone does not show whether it was set.
     */
    private String key = "";
    private String mobilephone;
    private String sessionLogin = "";
    /**
     * A primitive boolean: false both when the phone is not authenticated and when the value was
     * never set.
     */
    private boolean isphoneauth;
    private int allowpost;
    private int isVUser;
    private int initName;
    /**
     * birthday has no initializer, unlike most strings here, so it can read null.
     */
    private String birthday;
    private int cityId;
    private int provinceId;
    /**
     * Its accessors are named getvEnable and setvEnable, matching the field as written.
     */
    private int vEnable;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getMinpic() {
        return minpic;
    }

    public void setMinpic(String minpic) {
        this.minpic = minpic;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getSessionLogin() {
        return sessionLogin;
    }

    public void setSessionLogin(String sessionLogin) {
        this.sessionLogin = sessionLogin;
    }

    public boolean isIsphoneauth() {
        return isphoneauth;
    }

    public void setIsphoneauth(boolean isphoneauth) {
        this.isphoneauth = isphoneauth;
    }

    public int getAllowpost() {
        return allowpost;
    }

    public void setAllowpost(int allowpost) {
        this.allowpost = allowpost;
    }

    public int getIsVUser() {
        return isVUser;
    }

    public void setIsVUser(int isVUser) {
        this.isVUser = isVUser;
    }

    public int getInitName() {
        return initName;
    }

    public void setInitName(int initName) {
        this.initName = initName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getvEnable() {
        return vEnable;
    }

    public void setvEnable(int vEnable) {
        this.vEnable = vEnable;
    }

}
