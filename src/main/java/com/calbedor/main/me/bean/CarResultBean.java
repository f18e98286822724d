/*
 * Mutable holder that pairs a status code with a chat item, a car item, a list of service info and
 * two boolean flags, all read and written through plain getters and setters. Until a setter runs,
 * status is 0, both flags are false and every reference is null.
 */
package com.calbedor.main.me.bean;

import java.util.List;

public class CarResultBean {
	private int status;
	private HotChatBean chat;
	private FavoriteCarBean car;
	private List<FavoriteCarServiceInfo> cardinfo;
	private boolean dataFailed;
	private boolean sameWithCatch;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public HotChatBean getChat() {
		return chat;
	}
	public void setChat(HotChatBean chat) {
		this.chat = chat;
	}
	public FavoriteCarBean getCar() {
		return car;
	}
	public void setCar(FavoriteCarBean car) {
		this.car = car;
	}
	
	public List<FavoriteCarServiceInfo> getCardinfo() {
		return cardinfo;
	}
	public void setCardinfo(List<FavoriteCarServiceInfo> cardinfo) {
		this.cardinfo = cardinfo;
	}
	public boolean isDataFailed() {
		return dataFailed;
	}
	public void setDataFailed(boolean dataFailed) {
		this.dataFailed = dataFailed;
	}
	public boolean isSameWithCatch() {
		return sameWithCatch;
	}
	public void setSameWithCatch(boolean sameWithCatch) {
		this.sameWithCatch = sameWithCatch;
	}
	
}
