package com.calbedor.main.me.storage.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * The table is named "users".
 */
@Entity(nameInDb = "users")
public class UserDBEntity {
    /**
     * Leave id null on insert so greenDAO assigns it.
     */
    @Id(autoincrement = true)
    private Long id;
    @NotNull
    private String userName = "";
    @NotNull
    private String loginName = "";
    private int isAutoLogin;
    @NotNull
    private String pwd = "";
    /**
     * The column names "Key" and "SessionLogin" keep their capitals. SQLite treats column names
     * case-insensitively, so they cannot share a name with another spelling of the same word.
     */
    @Property(nameInDb = "Key") @NotNull
    private String key = "";
    /**
     * The user id is a String column here, unlike the int user ids in the private-letter tables.
     */
    @Property(nameInDb = "userid") @NotNull
    private String userId = "";
    @Property(nameInDb = "minpic") @NotNull
    private String minPic = "";
    @Property(nameInDb = "allowpost")
    private int allowPost;
    private int isvuser;
    @Property(nameInDb = "SessionLogin") @NotNull
    private String sessionLogin = "";
    private int initname;
    private int venable;
    /**
     * birthday and content have no default and may be stored as null.
     */
    private String birthday;
    private String content;
    /**
     * cityId and provinceId are int columns and read as 0 when unset.
     */
    @Property(nameInDb = "cityid")
    private int cityId;
    @Property(nameInDb = "provinceid")
    private int provinceId;

    public UserDBEntity() {
    }

    public UserDBEntity(Long id, String userName, String loginName, int isAutoLogin, String pwd, String key, String userId, String minPic, int allowPost, int isvuser, String sessionLogin, int initname, int venable, String birthday, String content, int cityId, int provinceId) {
        this.id = id;
        this.userName = userName;
        this.loginName = loginName;
        this.isAutoLogin = isAutoLogin;
        this.pwd = pwd;
        this.key = key;
        this.userId = userId;
        this.minPic = minPic;
        this.allowPost = allowPost;
        this.isvuser = isvuser;
        this.sessionLogin = sessionLogin;
        this.initname = initname;
        this.venable = venable;
        this.birthday = birthday;
        this.content = content;
        this.cityId = cityId;
        this.provinceId = provinceId;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getUserName() {
        return this.userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getLoginName() {
        return this.loginName;
    }
    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
    public int getIsAutoLogin() {
        return this.isAutoLogin;
    }
    public void setIsAutoLogin(int isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }
    public String getPwd() {
        return this.pwd;
    }
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
    public String getKey() {
        return this.key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getMinPic() {
        return this.minPic;
    }
    public void setMinPic(String minPic) {
        this.minPic = minPic;
    }
    public int getAllowPost() {
        return this.allowPost;
    }
    public void setAllowPost(int allowPost) {
        this.allowPost = allowPost;
    }
    public int getIsvuser() {
        return this.isvuser;
    }
    public void setIsvuser(int isvuser) {
        this.isvuser = isvuser;
    }
    public String getSessionLogin() {
        return this.sessionLogin;
    }
    public void setSessionLogin(String sessionLogin) {
        this.sessionLogin = sessionLogin;
    }
    public int getInitname() {
        return this.initname;
    }
    public void setInitname(int initname) {
        this.initname = initname;
    }
    public int getVenable() {
        return this.venable;
    }
    public void setVenable(int venable) {
        this.venable = venable;
    }
    public String getBirthday() {
        return this.birthday;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public String getContent() {
        return this.content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public int getCityId() {
        return this.cityId;
    }
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
    public int getProvinceId() {
        return this.provinceId;
    }
    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }
}
