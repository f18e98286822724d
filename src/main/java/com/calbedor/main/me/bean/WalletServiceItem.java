/*
 * Plain holder for one wallet service item: title, icon, url, a bubble flag and its text, and a
 * login flag. hasBubble is kept as a String, not a boolean, and toString prints every field for
 * logging.
 */
package com.calbedor.main.me.bean;

public class WalletServiceItem {
	private String title;
	private String icon;
	private String url;
	private String hasBubble;
	private String bubbleContent;
	private int needLogin;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getHasBubble() {
		return hasBubble;
	}

	public void setHasBubble(String hasBubble) {
		this.hasBubble = hasBubble;
	}

	public String getBubbleContent() {
		return bubbleContent;
	}

	public void setBubbleContent(String bubbleContent) {
		this.bubbleContent = bubbleContent;
	}
	public int getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(int needLogin) {
		this.needLogin = needLogin;
	}

	@Override
	public String toString() {
		// Wraps String fields in single quotes and prints null as 'null'; for title "Pay",
		// needLogin 1 and the rest null it yields WalletServiceItem{title='Pay', icon='null',
		// url='null', hasBubble='null', bubbleContent='null', needLogin=1}.
		return "WalletServiceItem{" +
				"title='" + title + '\'' +
				", icon='" + icon + '\'' +
				", url='" + url + '\'' +
				", hasBubble='" + hasBubble + '\'' +
				", bubbleContent='" + bubbleContent + '\'' +
				", needLogin=" + needLogin +
				'}';
	}
}
