/*
 * Holds one blacklisted user's name, car name, image address and user id, each a String with a
 * getter and setter.
 */
package com.calbedor.main.me.bean;

/** A user on the blacklist. */
public class UserBlackInfo {
    private String name;
    private String mycarname;
    private String imgurl;
    /**
     * The user id is a String here, unlike the int user ids in the other beans, so compare it as
     * text.
     */
    private String userid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMycarname() {
        return mycarname;
    }

    public void setMycarname(String mycarname) {
        this.mycarname = mycarname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
