/*
 * Holds one feedback record: the user's text and time, the reply text and time, a reply flag
 * defaulting to 0, and a list of image URLs that only exists once the first URL is added.
 */
package com.calbedor.main.me.bean;

import java.util.ArrayList;

public class FeedbackEntity {
	private int id;
	private String feedcontent;					//反馈内容
	private String answercontent;				//回复内容
	private int isanswer = 0;					//是否有回复
	private String answertime; 					//回复时间
	private String feedtime;					//反馈时间

	private ArrayList<String> imageUrls;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFeedcontent() {
		return feedcontent;
	}

	public void setFeedcontent(String feedcontent) {
		this.feedcontent = feedcontent;
	}

	public String getAnswercontent() {
		return answercontent;
	}

	public void setAnswercontent(String answercontent) {
		this.answercontent = answercontent;
	}

	public int getIsanswer() {
		return isanswer;
	}

	public void setIsanswer(int isanswer) {
		this.isanswer = isanswer;
	}

	public String getAnswertime() {
		return answertime;
	}

	public void setAnswertime(String answertime) {
		this.answertime = answertime;
	}

	public String getFeedtime() {
		return feedtime;
	}

	public void setFeedtime(String feedtime) {
		this.feedtime = feedtime;
	}

	/**
	 * Returns null until addImageUrl has been called at least once, and after that the stored list
	 * itself.
	 */
	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public void addImageUrl(String imageUrl) {
		// Creates the list on the first add, with room for four entries; later adds append in call
		// order and keep duplicates.
		if (imageUrls == null) imageUrls = new ArrayList<String>(4);
		imageUrls.add(imageUrl);
	}
}
