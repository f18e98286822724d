/*
 * Groups a wallet account, a certification, a yue item, a coupon and a list of service items into
 * one object. Each part is set separately through its setter and stays null until then.
 */
package com.calbedor.main.me.bean;

import java.util.List;

public class OwnerMainWalletEntity  extends OwnerMainBaseEntity {
	private WalletAccount account;
	private WalletCertification certification;
	private WalletYue yue;
	private List<WalletServiceItem> walletServiceItems;
	private WalletCoupon coupon;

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

	public List<WalletServiceItem> getWalletServiceItems() {
		return walletServiceItems;
	}

	public void setWalletServiceItems(List<WalletServiceItem> walletServiceItems) {
		this.walletServiceItems = walletServiceItems;
	}

	public WalletCoupon getCoupon() {
		return coupon;
	}

	public void setCoupon(WalletCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public String toString() {
		// Builds its text from each part's own toString and from the list's toString, so how
		// detailed the output is depends on those classes. A null part prints as null.
		return "OwnerMainWalletEntity{" +
				"account=" + account +
				", certification=" + certification +
				", yue=" + yue +
				", walletServiceItems=" + walletServiceItems +
				", coupon=" + coupon +
				'}';
	}
}
