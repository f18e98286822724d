/*
 * Describes one wallet service entry and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields into a Parcel, and CREATOR rebuilds an object through the
 * protected Parcel constructor, which must read the fields in exactly the order they were written.
 * Plain code uses the no-argument constructor and setters instead.
 */
package com.calbedor.main.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletServiceBean implements Parcelable {
	private String id;
	private String pictureUrl;
	private String name;
	private String jumpUrl;
	private int pictureId;
	private int badgeViewType;
	private int badgeViewText;
	private String badgeViewString;
	private int pvId;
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

    private int needlogin;

    public int getNeedlogin() {
        return needlogin;
    }

    public void setNeedlogin(int needlogin) {
        this.needlogin = needlogin;
    }
    
	/**
	 * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
	 * returns an array of the given size whose slots are all null.
	 */
	public static final Creator<WalletServiceBean> CREATOR = new Creator<WalletServiceBean>() {
		public WalletServiceBean createFromParcel(Parcel source) {
			return new WalletServiceBean(source);
		}

		public WalletServiceBean[] newArray(int size) {
			return new WalletServiceBean[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means no special contents such as file descriptors are flattened.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order (pictureUrl, name, jumpUrl, pictureId, id, and so on) differs from the
		// field order, and the Parcel constructor reads in this same order; a new field must go at
		// the same position in both, or every later read takes a value meant for another field.
		dest.writeString(this.pictureUrl);
		dest.writeString(this.name);
		dest.writeString(this.jumpUrl);
		dest.writeInt(this.pictureId);
		dest.writeString(this.id);
		dest.writeInt(this.badgeViewType);
		dest.writeInt(this.badgeViewText);
		dest.writeString(this.badgeViewString);
		dest.writeInt(this.pvId);
		dest.writeInt(needlogin);
	}

	/**
	 * Leaves Strings null and ints 0; used for building objects in code rather than from a Parcel.
	 */
	public WalletServiceBean() {
	}

	/**
	 * Reads exactly in writeToParcel's order; readString returns null where null was written, so
	 * null Strings survive the round trip.
	 */
	protected WalletServiceBean(Parcel in) {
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

}
