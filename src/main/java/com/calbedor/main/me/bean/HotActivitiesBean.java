/*
 * Describes one activity entry: its jump scheme, icon, titles, point rule and several ID strings,
 * plus local state for clicks, timing, upload and red-dot display. getCacheKey derives a short
 * hash from six of these fields and isShowOnce reads the point rule, so both results change
 * whenever those fields are set. toString dumps every field for inspection.
 */
package com.calbedor.main.me.bean;

import android.text.TextUtils;

import com.calbedor.commontools.java.MD5Utils;

public class HotActivitiesBean extends OwnerMainBaseEntity
{
	private String scheme;
	private String pointType;
	private String icon;
	private String needLogin;
	private String pointVersion;
	private String pointRule;
	private String download;
	private String sTitle;
	private String appName;
	private String pvId;
	private String mtitle;
	private String title;
	private int location;
	private int position;
	private String pvAreaId;
	private String activityId;
	private String categoryId;
	private String subCategoryId;
	private String siteId;
	/**
	 * Public field with a getter but no setter, so callers assign it directly. It defaults to
	 * false.
	 */
	public boolean isShowRedDot;
	/**
	 * isclick, timeMilli and isUpload are read only by their accessors and toString. They start as
	 * false, 0 and false.
	 */
	private boolean isclick;
	private long timeMilli;
	private boolean isUpload=false;

	public boolean isIsclick() {
		return isclick;
	}

	public void setIsclick(boolean isclick) {
		this.isclick = isclick;
	}

	public long getTimeMilli() {
		return timeMilli;
	}

	public void setTimeMilli(long timeMilli) {
		this.timeMilli = timeMilli;
	}
	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean upload) {
		isUpload = upload;
	}
	public String getPointRule() {
		return pointRule;
	}

	/**
	 * True only when pointRule is exactly "0". TextUtils.equals gives false for a null rule here,
	 * and values such as "00" or " 0" also give false.
	 */
	public boolean isShowOnce() {
		return TextUtils.equals(pointRule, "0");
	}

	public void setPointRule(String pointRule) {
		this.pointRule = pointRule;
	}

	public String getScheme()
	{
		return scheme;
	}
	public void setScheme(String scheme)
	{
		this.scheme=scheme;
	}
	public String getPointType()
	{
		return pointType;
	}
	public void setPointType(String pointType)
	{
		this.pointType = pointType;
	}
	public String getIcon()
	{
		return icon;
	}
	public void setIcon(String icon)
	{
		this.icon = icon;
	}
	public String getNeedLogin()
	{
		return needLogin;
	}
	public void setNeedLogin(String needLogin)
	{
		this.needLogin = needLogin;
	}
	public String getPointVersion()
	{
		return pointVersion;
	}
	public void setPointVersion(String pointVersion)
	{
		this.pointVersion = pointVersion;
	}
	public String getDownload()
	{
		return download;
	}
	public void setDownload(String download)
	{
		this.download = download;
	}
	public String getsTitle()
	{
		return sTitle;
	}
	public void setsTitle(String sTitle)
	{
		this.sTitle = sTitle;
	}
	public String getAppName()
	{
		return appName;
	}
	public void setAppName(String appName)
	{
		this.appName = appName;
	}
	public String getPvId()
	{
		return pvId;
	}
	public void setPvId(String pvId)
	{
		this.pvId = pvId;
	}
	public int getLocation()
	{
		return location;
	}
	public void setLocation(int location)
	{
		this.location = location;
	}
	public String getMTitle()
	{
		return mtitle;
	}
	public void setMTitle(String mtitle)
	{
		this.mtitle = mtitle;
	}
	public String getTitle()
	{
		return title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public int getPosition()
	{
		return position;
	}
	public void setPosition(int position)
	{
		this.position = position;
	}
	public String getPvAreaId()
	{
		return pvAreaId;
	}
	public void setPvAreaId(String pvAreaId)
	{
		this.pvAreaId = pvAreaId;
	}
	public String getActivityId()
	{
		return activityId;
	}
	public void setActivityId(String activityId)
	{
		this.activityId = activityId;
	}
	public String getCategoryId()
	{
		return categoryId;
	}
	public void setCategoryId(String categoryId)
	{
		this.categoryId = categoryId;
	}
	public String getSubCategoryId()
	{
		return subCategoryId;
	}
	public void setSubCategoryId(String subCategoryId)
	{
		this.subCategoryId = subCategoryId;
	}
	public String getSiteId()
	{
		return siteId;
	}
	public void setSiteId(String siteId)
	{
		this.siteId = siteId;
	}

	/**
	 * Joins mtitle, sTitle, scheme, activityId, pvAreaId and icon with "-", hashes the result with
	 * MD5 and drops the first ten characters of the digest string. A null field is joined as the
	 * text "null", so a null field and the literal "null" give the same key. title, pointRule and
	 * the other fields do not affect the key, while a change to any of the six, such as a new icon
	 * URL, yields a new key.
	 */
	public String getCacheKey() {
		String key = MD5Utils.md5(mtitle+"-"+sTitle+"-"+scheme+"-"+activityId+"-"+pvAreaId+"-"+icon).substring(10);
		return key;
	}

	public boolean isShowRedDot() {
		return isShowRedDot;
	}

	@Override
	public String toString() {
		// Prints every field, including the local flags. String values are wrapped in single
		// quotes, so a null String prints as 'null' and looks the same as the text null.
		return "HotActivitiesBean{" +
				"pointRule='" + pointRule + '\'' +
				", scheme='" + scheme + '\'' +
				", pointType='" + pointType + '\'' +
				", icon='" + icon + '\'' +
				", needLogin='" + needLogin + '\'' +
				", pointVersion='" + pointVersion + '\'' +
				", download='" + download + '\'' +
				", sTitle='" + sTitle + '\'' +
				", appName='" + appName + '\'' +
				", pvId='" + pvId + '\'' +
				", mtitle='" + mtitle + '\'' +
				", title='" + title + '\'' +
				", location=" + location +
				", position=" + position +
				", pvAreaId='" + pvAreaId + '\'' +
				", activityId='" + activityId + '\'' +
				", categoryId='" + categoryId + '\'' +
				", subCategoryId='" + subCategoryId + '\'' +
				", siteId='" + siteId + '\'' +
				", isShowRedDot=" + isShowRedDot +
				", isclick=" + isclick +
				", timeMilli=" + timeMilli +
				", isUpload=" + isUpload +
				'}';
	}
}
