/*
 * String holder for one button: titles, icon URL, scheme, login flag and pv id, each with a plain
 * getter and setter. needlogin and pvid are strings here, unlike the int needlogin and pvId in
 * ToolBean, so code shared between the two types has to convert.
 */
package com.calbedor.main.me.bean;

public class VIPTwoBtn {

	private String topdefauletitile;
	private String titile;
	private String subtitle;
	private String iconurl;
	private String scheme;
	private String needlogin;
	private String pvid;

	public String getTopdefauletitile() {
		return topdefauletitile;
	}

	public void setTopdefauletitile(String topdefauletitile) {
		this.topdefauletitile = topdefauletitile;
	}

	public String getTitile() {
		return titile;
	}

	public void setTitile(String titile) {
		this.titile = titile;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public String getNeedlogin() {
		return needlogin;
	}

	public void setNeedlogin(String needlogin) {
		this.needlogin = needlogin;
	}

	public String getPvid() {
		return pvid;
	}

	public void setPvid(String pvid) {
		this.pvid = pvid;
	}

}
