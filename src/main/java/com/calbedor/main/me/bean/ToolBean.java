/*
 * Describes one tool entry: a picture URL or resource id, name, jump URL, id, badge settings, pv
 * id and a login-required code, plus client-side fields. It implements Parcelable so Android can
 * pass it in a Parcel. writeToParcel writes ten fields, and the Parcel constructor reads them back
 * in exactly the same order. CREATOR lets the framework call that constructor. freshTime,
 * badgeTextStr and sameWithCatch are not parceled, so after a round trip they come back as 0, null
 * and false.
 */
package com.calbedor.main.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ToolBean implements Parcelable {
    private String pictureUrl;
    private String name;
    private String jumpUrl;
    private int pictureId;
    private String id;
    private int badgeViewType;
    private int badgeViewText;
    private String badgeViewString;
    private int pvId;
    private int needlogin;
    private boolean sameWithCatch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public int getBadgeViewType() {
        return badgeViewType;
    }

    public void setBadgeViewType(int badgeViewType) {
        this.badgeViewType = badgeViewType;
    }

    public int getBadgeViewText() {
        return badgeViewText;
    }

    public void setBadgeViewText(int badgeViewText) {
        this.badgeViewText = badgeViewText;
    }

    public String getBadgeViewString() {
        return badgeViewString;
    }

    public void setBadgeViewString(String badgeViewString) {
        this.badgeViewString = badgeViewString;
    }

    public int getPvId() {
        return pvId;
    }

    public void setPvId(int pvId) {
        this.pvId = pvId;
    }

    public int getNeedlogin() {
        return needlogin;
    }

    public void setNeedlogin(int needlogin) {
        this.needlogin = needlogin;
    }

    /***************** 客户端 **************/
    public long freshTime;

    /**
     * Parcelable requires a static field with exactly this name; the framework looks it up to
     * rebuild instances and arrays.
     */
    public static final Parcelable.Creator<ToolBean> CREATOR = new Parcelable.Creator<ToolBean>() {
        public ToolBean createFromParcel(Parcel source) {
            return new ToolBean(source);
        }

        public ToolBean[] newArray(int size) {
            return new ToolBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is part of the format and must match ToolBean(Parcel) step by step. Swapping
        // name and jumpUrl here alone would swap their values on the reading side. A new field has
        // to be added in both places at the same position.
        dest.writeString(this.pictureUrl);
        dest.writeString(this.name);
        dest.writeString(this.jumpUrl);
        dest.writeInt(this.pictureId);
        dest.writeString(this.id);
        dest.writeInt(this.badgeViewType);
        dest.writeInt(this.badgeViewText);
        dest.writeString(this.badgeViewString);
        dest.writeInt(this.pvId);
        dest.writeInt(this.needlogin);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument
     * constructor.
     */
    public ToolBean() {
    }

    protected ToolBean(Parcel in) {
        this.pictureUrl = in.readString();
        this.name = in.readString();
        this.jumpUrl = in.readString();
        this.pictureId = in.readInt();
        this.id = in.readString();
        this.badgeViewType = in.readInt();
        this.badgeViewText = in.readInt();
        this.badgeViewString = in.readString();
        this.pvId = in.readInt();
        this.needlogin = in.readInt();
    }

    public String getBadgeTextStr() {
        return badgeTextStr;
    }

    public void setBadgeTextStr(String badgeTextStr) {
        this.badgeTextStr = badgeTextStr;
    }

    /**
     * Separate from the int badgeViewText and from badgeViewString; it is not parceled, so it is
     * lost across a parcel round trip.
     */
    private String badgeTextStr;

    public boolean isSameWithCatch() {
        return sameWithCatch;
    }

    public void setSameWithCatch(boolean sameWithCatch) {
        this.sameWithCatch = sameWithCatch;
    }
}
