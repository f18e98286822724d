/*
 * Holds one vehicle verification record: brand, series and spec ids with their names, logo and
 * photo URLs, vehicle type, status, reason and a completion flag. It is Serializable so a whole
 * record can be stored or passed along, and clone() gives a field-by-field copy. The three name
 * getters turn a null field into an empty string before returning it, so readers of names get no
 * null even after a setter stored one.
 */
package com.calbedor.main.me.bean;

import java.io.Serializable;

public class VerifyCarEntity  implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * autoid and status start at -1 while the other ids start at 0, so a fresh object reads -1
	 * here until setAutoid is called.
	 */
	private int autoid = -1;
	private String logourl = "";
	private int brandid = 0;
	private String brandname = "";
	private int seriesid = 0;
	private String seriesname = "";
	private int specid = 0;
	private String specname = "";
	private int status = -1;
	private int autoprop = 1;// 车辆性质 0：公务车；1：私车
	private String licenseurl = "";
	private String reason = "";
	private int iscomplete = 0;
	/**
	 * Has no initializer, so unlike the other URL fields it starts as null rather than an empty
	 * string.
	 */
	private String drivinglicenseurl;// 行驶证照片
	
	public String getDrivinglicenseurl() {
		return drivinglicenseurl;
	}

	public void setDrivinglicenseurl(String drivinglicenseurl) {
		this.drivinglicenseurl = drivinglicenseurl;
	}

	/**
	 * Object.clone copies each field; since all fields are ints or Strings, the copy shares the
	 * same String instances.
	 */
	public VerifyCarEntity clone() throws CloneNotSupportedException {
		return (VerifyCarEntity) super.clone();
	}

	public String getLogourl() {
		return logourl;
	}

	public void setLogourl(String logourl) {
		this.logourl = logourl;
	}

	public int getBrandid() {
		return brandid;
	}

	public void setBrandid(int brandid) {
		this.brandid = brandid;
	}

	public String getBrandname() {
		// A setter may store null; this rewrites the field to an empty string so it stays non-null
		// from then on, the same as in getSeriesname and getSpecname.
		if (brandname == null) {
			brandname = "";
		}
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public int getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(int seriesid) {
		this.seriesid = seriesid;
	}

	public String getSeriesname() {
		if (seriesname == null) {
			seriesname = "";
		}
		return seriesname;
	}

	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}

	public int getSpecid() {
		return specid;
	}

	public void setSpecid(int specid) {
		this.specid = specid;
	}

	public String getSpecname() {
		if (specname == null) {
			specname = "";
		}
		return specname;
	}

	public void setSpecname(String specname) {
		this.specname = specname;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getAutoprop() {
		return autoprop;
	}

	public void setAutoprop(int autoprop) {
		this.autoprop = autoprop;
	}

	public String getLicenseurl() {
		return licenseurl;
	}

	public void setLicenseurl(String licenseurl) {
		this.licenseurl = licenseurl;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getAutoid() {
		return autoid;
	}

	public void setAutoid(int autoid) {
		this.autoid = autoid;
	}

	public int getIscomplete() {
		return iscomplete;
	}

	public void setIscomplete(int iscomplete) {
		this.iscomplete = iscomplete;
	}
}
