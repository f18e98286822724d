/*
 * Bundles the pieces of one wallet load: account, yue, certification and a list of service items,
 * plus two flags. dataFailed and sameWithCatch are only stored here; per the field comment, a true
 * sameWithCatch means the fetched data equals the cache and the screen need not refresh.
 */
package com.calbedor.main.me.bean;

import java.util.List;

public class WalletEntityNew {
	private WalletAccount account;
	private WalletYue yue;
	private WalletCertification certification;
	private List<WalletServiceItem> list;
	
	/**
	 * Defaults to false, so a new object reads as a successful load until setDataFailed(true) is
	 * called.
	 */
	private boolean dataFailed;
	private boolean sameWithCatch;//接口数据是否跟缓存一样，一样的话就不刷新界面

	public WalletAccount getAccount() {
		return account;
	}

	public void setAccount(WalletAccount account) {
		this.account = account;
	}

	public WalletCertification getCertification() {
		return certification;
	}

	public void setCertification(WalletCertification certification) {
		this.certification = certification;
	}
	
	public WalletYue getYue() {
		return yue;
	}

	public void setYue(WalletYue yue) {
		this.yue = yue;
	}
	
	public List<WalletServiceItem> getList() {
		return list;
	}

	public void setList(List<WalletServiceItem> list) {
		this.list = list;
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
