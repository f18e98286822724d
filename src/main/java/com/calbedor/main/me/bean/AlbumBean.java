/*
 * Holds an int load-more value, a last ID and a list of photo albums, with a readable text dump.
 */
package com.calbedor.main.me.bean;

import java.util.ArrayList;

public class AlbumBean {
	
	public int isLoadMore;
	public long lastID;
	public ArrayList<PhotoAlbumBean> albumList;
	
	@Override
	public String toString() {
		// A fresh instance prints AlbumBean{isLoadMore=0, lastID=0, albumList=null}.
		return "AlbumBean{" +
				"isLoadMore=" + isLoadMore +
				", lastID=" + lastID +
				", albumList=" + albumList +
				'}';
	}
}
