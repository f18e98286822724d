/*
 * Holds one reply shown to the user. It records where the reply was posted (topic, forum id and
 * type, page), who replied and what, an optional intermediate reply, and flags such as business
 * auth, comment permission, anchor and message type. Most fields have a getter and setter, while
 * several have a setter only. checkVersionOk compares this item's version string with the running
 * client's version from AHClientConfig, so callers can tell whether this client is new enough for
 * the item.
 */
package com.calbedor.main.me.bean.club;

import android.text.TextUtils;

import com.calbedor.mainlib.common.constant.AHClientConfig;

/** A reply to the user in a forum topic or under an article. */
public class ForumReplyItemEntity {
    private String title;
    private int id;
    private int bbsid;
    private String bbstype;
    private int partofpage;
    private int replyid;
    private int replytype;
    private int replyuserid;
    private String replyusername;
    private String replyuserimg;
    private String replycontent;
    private String replytime;
    /**
     * The mid-reply fields describe a second, intermediate reply. Its user id can be set but not
     * read back, while its name and content have getters.
     */
    private int midreplyuserid;
    private String midreplyname;
    private String midreplycontent;
    private String orderDate;
    private int isbusinessauth;
    private String fromtitle;
    private int notallowcom;
    private int isanchor;
    private int postid;
    private String mycomment;
    private int imgid;
    private int messagetype;
    private int floor;
    private int type;
    private String jumpprotocol;
    /**
     * The minimum client version for this item, in dotted form such as "3.2". Only checkVersionOk
     * reads it, and null or empty means no minimum.
     */
    private String version;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBbsid() {
        return bbsid;
    }

    public void setBbsid(int bbsid) {
        this.bbsid = bbsid;
    }

    public String getBbstype() {
        return bbstype;
    }

    public void setBbstype(String bbstype) {
        this.bbstype = bbstype;
    }

    public void setPartofpage(int partofpage) {
        this.partofpage = partofpage;
    }

    public int getReplyid() {
        return replyid;
    }

    public void setReplyid(int replyid) {
        this.replyid = replyid;
    }

    public int getReplytype() {
        return replytype;
    }

    public void setReplytype(int replytype) {
        this.replytype = replytype;
    }

    public int getReplyuserid() {
        return replyuserid;
    }

    public void setReplyuserid(int replyuserid) {
        this.replyuserid = replyuserid;
    }

    public String getReplyusername() {
        return replyusername;
    }

    public void setReplyusername(String replyusername) {
        this.replyusername = replyusername;
    }

    public String getReplyuserimg() {
        return replyuserimg;
    }

    public void setReplyuserimg(String replyuserimg) {
        this.replyuserimg = replyuserimg;
    }

    public String getReplycontent() {
        return replycontent;
    }

    public void setReplycontent(String replycontent) {
        this.replycontent = replycontent;
    }

    public String getReplytime() {
        return replytime;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }

    public void setMidreplyuserid(int midreplyuserid) {
        this.midreplyuserid = midreplyuserid;
    }

    public String getMidreplyname() {
        return midreplyname;
    }

    public void setMidreplyname(String midreplyname) {
        this.midreplyname = midreplyname;
    }

    public String getMidreplycontent() {
        return midreplycontent;
    }

    public void setMidreplycontent(String midreplycontent) {
        this.midreplycontent = midreplycontent;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public int getIsbusinessauth() {
        return isbusinessauth;
    }

    public void setIsbusinessauth(int isbusinessauth) {
        this.isbusinessauth = isbusinessauth;
    }

    public void setFromtitle(String fromtitle) {
        this.fromtitle = fromtitle;
    }

    public int getNotallowcom() {
        return notallowcom;
    }

    public void setNotallowcom(int notallowcom) {
        this.notallowcom = notallowcom;
    }

    public void setIsanchor(int isanchor) {
        this.isanchor = isanchor;
    }

    public int getPostid() {
        return postid;
    }

    public void setPostid(int postid) {
        this.postid = postid;
    }

    public String getMycomment() {
        return mycomment;
    }

    public void setMycomment(String mycomment) {
        this.mycomment = mycomment;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }

    public int getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(int messagetype) {
        this.messagetype = messagetype;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJumpprotocol() {
        return jumpprotocol;
    }

    public void setJumpprotocol(String jumpprotocol) {
        this.jumpprotocol = jumpprotocol;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns true when the client version is at least version, comparing them part by part as
     * numbers. A null or empty version always passes.
     */
    public boolean checkVersionOk() {
        if (TextUtils.isEmpty(version)) {
            return true;
        }
        // The dot is escaped because split takes a regular expression, in which a bare dot would
        // match every character and leave no parts.
        String[] need = version.split("\\.");
        String[] have = AHClientConfig.getInstance().getAhClientVersion().split("\\.");
        try {
            // Only version's parts are walked, so extra client parts never matter. Needing 3.2 on
            // client 3.2.9 ends the loop and returns true.
            for (int i = 0; i < need.length; i++) {
                int n = Integer.parseInt(need[i].trim());
                // A client part missing past its end counts as 0. Needing 3.2.1 on client 3.2
                // compares 0 with 1 and returns false.
                int h = i < have.length ? Integer.parseInt(have[i].trim()) : 0;
                // The first differing part decides. Needing 3.2 on client 3.10 meets 10 against 2
                // and returns true, while on client 3.1.5 it meets 1 against 2 and returns false.
                // Parsing each part as a number is what ranks 10 above 2.
                if (h != n) {
                    return h > n;
                }
            }
        } catch (NumberFormatException e) {
            // Any part, in either string, that is not a whole number makes the check pass rather
            // than fail.
            return true;
        }
        // Reached when every compared part is equal, so an exact match counts as new enough.
        return true;
    }
}
