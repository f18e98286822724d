/*
 * Serializable description of one function entry: an int id, a title, icon and target URLs, a
 * type, a display flag and two string keys. The FUNCTION_ID constants give named ints from 6 to 14
 * next to the id field.
 */
package com.calbedor.main.me.bean;

import java.io.Serializable;

public class CommonUseEntity implements Serializable {
	/**
	 * A fixed version keeps previously serialized copies readable as long as field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	public static final int FUNCTION_ID_COMPARE = 6;
	public static final int FUNCTION_ID_CALCULATOR = 7;
	public static final int FUNCTION_ID_VIOLATE = 8;
	public static final int FUNCTION_ID_USED = 9;
	public static final int FUNCTION_ID_KEEP = 10;
	public static final int FUNCTION_ID_SHOP = 11;
	public static final int FUNCTION_ID_ELECTRIC = 12;
	public static final int FUNCTION_ID_FM = 13;
	public static final int FUNCTION_ID_GROUP_BUYING = 14;
	private int id;
	private String title;
	private String iconurl;
	private String url;
	/**
	 * 1:显示气泡，0显示小圆点
	 */
	private int showbubble = 0;
	private int type;
	/**
	 * pvkey and pvname start as empty strings, so their getters return non-null values unless a
	 * caller sets null.
	 */
	private String pvkey="";
	private String pvname="";

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIconurl() {
		return iconurl;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getShowbubble() {
		return showbubble;
	}
	public void setShowbubble(int showbubble) {
		this.showbubble = showbubble;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getPvkey() {
		return pvkey;
	}
	public void setPvkey(String pvkey) {
		this.pvkey = pvkey;
	}
	public String getPvname() {
		return pvname;
	}
	public void setPvname(String pvname) {
		this.pvname = pvname;
	}
}
