/*
 * Serializable public-field profile of a user: identity, avatar images, location, car-owner and
 * authentication codes, counters, relation flags, unread messages, and paged lists of koubei and
 * topic entries. Java serialization writes every non-transient field. Any value held in
 * koubeilist, topiclist or unreadnum must therefore be serializable itself, or writeObject throws
 * NotSerializableException.
 */
package com.calbedor.main.me.bean;

import com.calbedor.main.me.bean.club.TopicEntity;
import com.calbedor.mainlib.common.user.UnReadMsgListEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public int memberid;
	public int userid;
	public String name;
	public String sex;
	public String birthday;
	public String helpvalues;
	public int familycard;
	public String familycardimg;
	public String familycardname;
	public String maxpic;
	public String minpic;
	public String areaname;
	public int cityid;
	public String cityname;
	// 省id
	public int provinceid;
	public String provincename;
	public int iscarowner;

	public String mycarname;
	public int isphoneauth;
	public String regtime;
	public int authority;

	public int medalsnum;
	public String publish_topic_num;
	public int authlevel;
	public int isbusinessauth;
	public int stampcount;
	public int allowpost;

	public int currentCount;
	public int signCount;
	public String focuscount;
	public int friendFlag;
	public int inblacklist;
	public String walito;
	public String orderUrl;

	/**
	 * Both lists start as empty ListDataResult objects, and medalslist starts as an empty
	 * ArrayList, so all three are non-null until a caller assigns null.
	 */
	public ListDataResult<KoubeiResultEntity.KoubeiEntity> koubeilist = new ListDataResult<KoubeiResultEntity.KoubeiEntity>();
	public ListDataResult<TopicEntity> topiclist = new ListDataResult<TopicEntity>();

	public List<String> medalslist = new ArrayList<String>();
	public int initname = 0;
	public String schema;

	public UnReadMsgListEntity unreadnum;
	public int platform;

	/**
	 * Only ever set by callers; this class reads it nowhere but in toString.
	 */
	public boolean isFromCache;

	public int funs_num;

	public int venable;
	public int position;
	public int ObjId;
	public boolean isVUser;
	public boolean isRecommend;

	public String lastSignTime;

	/**
	 * Prints a subset only, omitting fields such as birthday, familycard, signCount, schema and
	 * lastSignTime.
	 */
	@Override
	public String toString() {
		return "UserInfo [memberid=" + memberid + ", userid=" + userid
				+ ", name=" + name + ", sex=" + sex + ", helpvalues="
				+ helpvalues + ", familycardimg=" + familycardimg + ", minpic="
				+ minpic + ", maxpic=" + maxpic + ", areaname=" + areaname
				+ ", cityid=" + cityid + ", cityname=" + cityname
				+ ", provinceid=" + provinceid + ", provincename="
				+ provincename + ", iscarowner=" + iscarowner
				+ ", mycarname=" + mycarname + ", isphoneauth=" + isphoneauth
				+ ", regtime=" + regtime + ", authority=" + authority
				+ ", medalsnum=" + medalsnum + ", isbusinessauth="
				+ isbusinessauth + ", stampcount=" + stampcount
				+ ", allowpost=" + allowpost + ", friendFlag=" + friendFlag
				+ ", position=" + position + ", koubeilist=" + koubeilist
				+ ", topiclist=" + topiclist + ", medalslist=" + medalslist
				+ ", unreadnum=" + unreadnum + ", isFromCache=" + isFromCache
				+ "]";
	}

}
