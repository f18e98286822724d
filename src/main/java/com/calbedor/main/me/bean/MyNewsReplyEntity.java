/*
 * Carries one reply made on a piece of the user's content: the content id and title, the reply
 * text and the user's own comment, the replier's name, avatar and id, the reply time, a few
 * integer flags and a numeric reply type. Every member except getReplyTypeName is a plain getter
 * or setter; that method turns the reply type into a display label.
 */
package com.calbedor.main.me.bean;

public class MyNewsReplyEntity {
	private int newsId;
	private String newsTitle;
	private int replyId;
	private String replyContent;
	private String myComment;
	private String replyUserName;
	private String replyUserImg;
	private int replyUserId;
	private String replyTime;
	private int replyType;
	private int imageId;
	private int isbusinessauth;
	private String fromtitle;
	private int isanchor = 0;

	/**
	 * Maps replyType to a fixed Chinese label through the switch; only the codes 1, 4, 5, 7, 8, 9,
	 * 10, 19 and 27 have a label. Example: replyType 10 returns 团购问答, not just 问答.
	 */
	public String getReplyTypeName() {
		// The fallback label is returned for any unmatched code, including 0 when setReplyType was
		// never called.
		String name = "未知";
		switch (replyType) {
			case 1:
				//文章
				name = "文章";
				break;
			case 4:
				//视频
				name = "视频";
				break;
			case 5:
				//口碑
				name = "口碑";
				break;
			case 10:
				//问答
				name = "团购问答";
				break;
			case 7:
				//说客
				name = "说客";
				break;
			case 8:
				//二手车
				name = "二手车";
				break;
			case 19:
				//汽车电台
				name = "汽车电台";
				break;
			case 27:
				//汽车博客
				name = "汽车博客";
				break;
			case 9:
				//车源
				name = "车源";
				break;
		}
		return name;
	}

	public int getReplyType() {
		return replyType;
	}

	public void setReplyType(int replyType) {
		this.replyType = replyType;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public int getNewsId() {
		return newsId;
	}

	public void setNewsId(int newsId) {
		this.newsId = newsId;
	}

	public String getMyComment() {
		return myComment;
	}

	public void setMyComment(String myComment) {
		this.myComment = myComment;
	}

	public String getReplyUserName() {
		return replyUserName;
	}

	public void setReplyUserName(String replyUserName) {
		this.replyUserName = replyUserName;
	}

	public int getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(int replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getReplyUserImg() {
		return replyUserImg;
	}

	public void setReplyUserImg(String replyUserImg) {
		this.replyUserImg = replyUserImg;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public int getIsbusinessauth() {
		return isbusinessauth;
	}

	public void setIsbusinessauth(int isbusinessauth) {
		this.isbusinessauth = isbusinessauth;
	}

	public String getFromtitle() {
		return fromtitle;
	}

	public void setFromtitle(String fromtitle) {
		this.fromtitle = fromtitle;
	}

	public int getIsanchor() {
		return isanchor;
	}

	public void setIsanchor(int isanchor) {
		this.isanchor = isanchor;
	}
}
