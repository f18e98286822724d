/*
 * Carries one service entry (ids, picture, name, jump target, badge settings and a login value)
 * and lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor must stay in lockstep, because a Parcel holds values by position and not by name.
 * CREATOR is what the framework uses to rebuild instances and arrays.
 */
package com.calbedor.main.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 购车服务
 */
public class CarServiceBean implements Parcelable {
   private String id;
   private String pictureUrl;
   private String name;
   private String jumpUrl;
   private int pictureId;
   private int badgeViewType;
   private int badgeViewText;
   private String badgeViewString;
   private int pvId;
   private int needlogin;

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

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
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
    * Leaves every String null and every int 0, so an instance can be built up through the setters.
    */
   public CarServiceBean() {
   }

   /**
    * Reads values back in the same sequence that writeToParcel used. Adding a field means adding
    * it at the same position in both methods.
    */
   protected CarServiceBean(Parcel in) {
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

   /**
    * Android requires a public static field named CREATOR to unparcel this class. newArray only
    * allocates an empty array of the given size.
    */
   public static final Parcelable.Creator<CarServiceBean> CREATOR = new Parcelable.Creator<CarServiceBean>() {
      @Override
      public CarServiceBean createFromParcel(Parcel source) {
         return new CarServiceBean(source);
      }

      @Override
      public CarServiceBean[] newArray(int size) {
         return new CarServiceBean[size];
      }
   };
}
