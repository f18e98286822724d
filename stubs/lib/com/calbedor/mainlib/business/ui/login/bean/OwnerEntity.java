// Stand-in for the maker's login user bean (mainlib): the fields a login or bind answer carries.
package com.calbedor.mainlib.business.ui.login.bean;

public class OwnerEntity {
    private int userid;
    private String userName;
    private String loginName;
    private String key;
    private String minpic;
    private String sessionLogin;
    private String birthday;
    private String mobilephone;
    private int isVUser;
    private int initName;
    private int allowpost;
    private int vEnable;
    private boolean isphoneauth;

    public int getUserid() { return userid; }
    public void setUserid(int userid) { this.userid = userid; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getLoginName() { return loginName; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getMinpic() { return minpic; }
    public void setMinpic(String minpic) { this.minpic = minpic; }
    public String getSessionLogin() { return sessionLogin; }
    public void setSessionLogin(String sessionLogin) { this.sessionLogin = sessionLogin; }
    public String getBirthday() { return birthday; }
    public String getMobilephone() { return mobilephone; }
    public void setMobilephone(String mobilephone) { this.mobilephone = mobilephone; }
    public int getIsVUser() { return isVUser; }
    public void setIsVUser(int isVUser) { this.isVUser = isVUser; }
    public int getInitName() { return initName; }
    public int getAllowpost() { return allowpost; }
    public void setAllowpost(int allowpost) { this.allowpost = allowpost; }
    public int getVEnable() { return vEnable; }
    public boolean getIsphoneauth() { return isphoneauth; }
    public void setIsphoneauth(boolean isphoneauth) { this.isphoneauth = isphoneauth; }
}
