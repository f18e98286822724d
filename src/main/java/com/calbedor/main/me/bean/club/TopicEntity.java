/*
 * Holds one forum topic as lists and search results use it: board and topic ids, title, poster and
 * dates, view and reply counts, read, ad, picture, featured, question-and-answer and live flags,
 * plus the poster's avatar, verification type and ids. Most state sits in private fields behind
 * getters and setters, but isClosed, isHavePic and isJingHuaTopic are public fields that other
 * code may touch directly. The JUMP_ constants name the int values 0, 1 and 2 for jumpTo; nothing
 * in the class checks or enforces them.
 */
package com.calbedor.main.me.bean.club;

import com.calbedor.main.me.bean.base.BaseEntity;

/**
 * 帖子
 * 
 */
public class TopicEntity extends BaseEntity {

	private String bbsName;
	private int bbsId;
	private int topicId;
	private String bbsType;
	private String title;
	private String topicType;
	private String postUserName;
	private String postTopicDate;
	private int viewCounts;
	/**
	 * Explicitly 0, the same as the int default, so an unset topic reports no replies.
	 */
	private int replyCounts = 0;
	private String lastReplyDate;
	//是否热门，0 非热门，1热门
	private int isView;
	/**
	 * Starts as an empty string, unlike most String fields here which start null, so it can be
	 * tested with isEmpty without a null check until a setter stores null.
	 */
	private String replyid = "";
	private int floor = 0;//如果含有此项值，那么指的是 回复评论的楼
	private String redtitle;
	/**
	 * Public, and also read and written through isClosed() and setClosed(); a field and a method
	 * may share a name in Java because they live in separate namespaces.
	 */
	public boolean isClosed = false;
	private String imgUrl;
	private boolean haveRead;//用于历史浏览红色表示
	/**
	 * Accessed as isAD() and setAD(boolean), so JavaBeans introspection sees a property named AD
	 * rather than isAD.
	 */
	private boolean isAD; // 是否为广告
	private String jumpUrl; // 跳转URL
	private String keyword;
	private int posindex;
	/**
	 * Defaults to 0, the value of JUMP_TOPIC, so a topic whose jumpTo is never set carries the
	 * same value as that constant.
	 */
	private int jumpTo = 0;// 搜索时才涉及此字段
	private boolean searchClub = false; // 搜索俱乐部
	private boolean hasPic = false; // 发帖是否有图片
	/**
	 * Read through isSearchJingXuan() and written through setSearchJingXuan(boolean); the getter
	 * shares the field's name.
	 */
	private boolean isSearchJingXuan = false;// 搜索精选
	
	/**
	 * Public and also exposed via getIsHavePic and setIsHavePic; a fresh object holds 0 until a
	 * value from the comment is stored.
	 */
	public int isHavePic = 0 ; // 主题帖是否有图 1 有图  ，2 没图 
	/**
	 * Has no accessor in this class, so it is read and written only as this public field.
	 */
	public int isJingHuaTopic = 0 ; // 是否精选帖   0 >> 非精选 ， 1 >> 精选
	
	//1问答频道，2确认问答频道，0非问答
	private int isask;
	//1最佳答案
	private int isresolve;
	//1是有预上热贴问题
	private int isopuptopic;
	
	private int iscanedit;
	
	private int isLive;
	private int liveId;
	
	public int getIsLive() {
		return isLive;
	}

	public void setIsLive(int isLive) {
		this.isLive = isLive;
	}

	public int getLiveId() {
		return liveId;
	}

	public void setLiveId(int liveId) {
		this.liveId = liveId;
	}
	
	public int getIscanedit() {
		return iscanedit;
	}

	public void setIscanedit(int iscanedit) {
		this.iscanedit = iscanedit;
	}
	
	public int getIsHavePic() {
		return isHavePic;
	}

	public void setIsHavePic(int isHavePic) {
		this.isHavePic = isHavePic;
	}

	public boolean isSearchJingXuan() {
		return isSearchJingXuan;
	}

	public void setSearchJingXuan(boolean isSearchJingXuan) {
		this.isSearchJingXuan = isSearchJingXuan;
	}

	public boolean isHasPic() {
		return hasPic;
	}

	public void setHasPic(boolean hasPic) {
		this.hasPic = hasPic;
	}

	public boolean isSearchClub() {
		return searchClub;
	}

	public void setSearchClub(boolean searchClub) {
		this.searchClub = searchClub;
	}

	public String getBbsName() {
		return bbsName;
	}
	
	public int getPosindex() {
		return posindex;
	}

	public void setPosindex(int posindex) {
		this.posindex = posindex;
	}

	public void setBbsName(String bbsName) {
		this.bbsName = bbsName;
	}

	public String getPostTopicDate() {
		return postTopicDate;
	}

	public void setPostTopicDate(String postTopicDate) {
		this.postTopicDate = postTopicDate;
	}

	public int getBbsId() {
		return bbsId;
	}

	public void setBbsId(int bbsId) {
		this.bbsId = bbsId;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	/**
	 * Class-level constants placed among the accessors; no method here compares jumpTo with them.
	 */
	public static final int JUMP_TOPIC = 0; // 跳转至帖子
	public static final int JUMP_ADPAGE = 1; // 跳转至AdPage
	public static final int JUMP_BROWSER = 2; // 跳转至浏览器

	public String getBbsType() {
		return bbsType;
	}

	public void setBbsType(String bbsType) {
		this.bbsType = bbsType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTopicType() {
		return topicType;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

	public String getPostUserName() {
		return postUserName;
	}

	public void setPostUserName(String postUserName) {
		this.postUserName = postUserName;
	}

	public int getViewCounts() {
		return viewCounts;
	}

	public void setViewCounts(int viewCounts) {
		this.viewCounts = viewCounts;
	}

	public int getReplyCounts() {
		return replyCounts;
	}

	public void setReplyCounts(int replyCounts) {
		this.replyCounts = replyCounts;
	}

	public String getLastReplyDate() {
		return lastReplyDate;
	}

	public void setLastReplyDate(String lastReplyDate) {
		this.lastReplyDate = lastReplyDate;
	}

	public int getIsView() {
		return isView;
	}

	public void setIsView(int isView) {
		this.isView = isView;
	}

	public String getReplyid() {
		return replyid;
	}

	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}
	
	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public String getRedtitle() {
		return redtitle;
	}

	public void setRedtitle(String redtitle) {
		this.redtitle = redtitle;
	}

	public boolean isClosed() {
		return isClosed;
	}

	public void setClosed(boolean isClosed) {
		this.isClosed = isClosed;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public boolean isHaveRead() {
		return haveRead;
	}

	public void setHaveRead(boolean haveRead) {
		this.haveRead = haveRead;
	}

	public int getJumpTo() {
		return jumpTo;
	}

	public void setJumpTo(int jumpTo) {
		this.jumpTo = jumpTo;
	}

	public boolean isAD() {
		return isAD;
	}

	public void setAD(boolean isAD) {
		this.isAD = isAD;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getIsask() {
		return isask;
	}

	public void setIsask(int isask) {
		this.isask = isask;
	}

	public int getIsresolve() {
		return isresolve;
	}

	public void setIsresolve(int isresolve) {
		this.isresolve = isresolve;
	}

	public int getIsopuptopic() {
		return isopuptopic;
	}

	public void setIsopuptopic(int isopuptopic) {
		this.isopuptopic = isopuptopic;
	}
	
	private String userpic; //用户头像图片地址
	private int vtype; //认证类型 0：无认证；1：黄V；2：蓝V

	private String authseries; //认证车系名
	/**
	 * userid is a String, unlike the int ids kept for board and topic, so callers compare it as
	 * text.
	 */
	private String userid;
	private String username;

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	public int getVtype() {
		return vtype;
	}

	public void setVtype(int vtype) {
		this.vtype = vtype;
	}

	public String getAuthseries() {
		return authseries;
	}

	public void setAuthseries(String authseries) {
		this.authseries = authseries;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
