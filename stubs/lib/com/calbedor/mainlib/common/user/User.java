// Stand-in for the maker's logged-in user bean (mainlib); built from the project's own users table.
package com.calbedor.mainlib.common.user;

public class User {
    private int userId;
    private String userName;
    private String userToken;
    private String loginName;
    private boolean vUser;
    private String sessionLogin;
    private int initName;
    private int allowpost;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserToken() { return userToken; }
    public void setUserToken(String userToken) { this.userToken = userToken; }
    public String getLoginName() { return loginName; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public boolean getVUser() { return vUser; }
    public void setVUser(boolean vUser) { this.vUser = vUser; }
    public String getSessionLogin() { return sessionLogin; }
    public void setSessionLogin(String sessionLogin) { this.sessionLogin = sessionLogin; }
    public int getInitName() { return initName; }
    public void setInitName(int initName) { this.initName = initName; }
    public int getAllowpost() { return allowpost; }
    public void setAllowpost(int allowpost) { this.allowpost = allowpost; }
}
