/*
 * Carries one image entry (scheme, image address, time text, pixel width and height, position
 * index) between Android components through a Parcel. writeToParcel writes the three strings and
 * then the three ints, the Parcel constructor reads them back in that same order, and CREATOR
 * calls that constructor when Android rebuilds an item or sizes an array.
 */
package com.calbedor.main.me.bean.owner;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgItem implements Parcelable{

	public int index;
	public String schema;
	public String imgurl;
	public String time;
	public int width;
	public int height;

	public ImgItem() {

	}

	/**
	 * index comes after width and height here, and all three are ints, so passing them in a
	 * swapped order still compiles.
	 */
	public ImgItem(String schema, String imgurl, String time, int width, int height, int index) {
		super();
		this.schema = schema;
		this.imgurl = imgurl;
		this.time = time;
		this.width = width;
		this.height = height;
		this.index = index;
	}

	@Override
	public String toString() {
		return "ImgItem{" +
				"schema='" + schema + '\'' +
				", imgurl='" + imgurl + '\'' +
				", time='" + time + '\'' +
				", width=" + width +
				", height=" + height +
				", index=" + index +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(schema);
		dest.writeString(imgurl);
		dest.writeString(time);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(index);
	}

	public ImgItem(Parcel source) {
		schema = source.readString();
		imgurl = source.readString();
		time = source.readString();
		width = source.readInt();
		height = source.readInt();
		index = source.readInt();
	}

	public static final Parcelable.Creator<ImgItem> CREATOR = new Parcelable.Creator<ImgItem>() {
		public ImgItem createFromParcel(Parcel source) {
			return new ImgItem(source);
		}

		public ImgItem[] newArray(int size) {
			return new ImgItem[size];
		}
	};
}
