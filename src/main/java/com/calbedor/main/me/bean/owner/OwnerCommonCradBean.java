/*
 * Maps a card response whose CardInfo delivers its items as separate left and right lists, which
 * getItems joins.
 */
package com.calbedor.main.me.bean.owner;

import com.calbedor.main.me.bean.PvBean;

import java.util.ArrayList;

public class OwnerCommonCradBean {

	public int returncode;
	public String message;
	public CardInfo result;

	public static class CardInfo {
		public String template;
		public String title;
		public boolean isneedlogin;
		public String moretext;
		public String scheme;
		public ArrayList<ItemInfo> left;
		public ArrayList<ItemInfo> right;
		public ArrayList<ItemInfo> allitem = null;
		/**
		 * Joins left then right on the first call and keeps that list, so later edits to either
		 * list aren't seen until allitem is null again; a null left or right makes addAll throw.
		 */
		public ArrayList<ItemInfo> getItems() {
			if (allitem == null){
				allitem = new ArrayList<>();
				allitem.addAll(left);
				allitem.addAll(right);
			}
			return allitem;
		}
	}

	public static class ItemInfo {
		public String title;
		public String subtitle;
		public String imgurl;
		public String bcontent;
		public String scheme;
		public boolean isneedlogin;
		public String hasbubble;
		public PvBean showParams;
		public PvBean clickParams;

		/**
		 * Concatenates with no separator, so title "ab" with imgurl "c" and title "a" with imgurl
		 * "bc" both give "abc".
		 */
		public String getSpKey() {
			return title + imgurl;
		}
	}
}
