/*
 * Holds the data for a VIP center: a bubble text, a Vipinfo block, two VIPTwoBtn buttons, a list
 * of CommFuncBtn bottoms and a default top title. It also holds two client flags. dataFailed and
 * sameWithCatch are plain booleans defaulting to false, and this class only stores what callers
 * set.
 */
package com.calbedor.main.me.bean;

import java.util.List;

public class VIPCenterEntity  {

	private String bubble;// Top物料气泡文案
	private Vipinfo vipinfo;

	private VIPTwoBtn fristbutton;
	private VIPTwoBtn secondbutton;

	private List<CommFuncBtn> bottoms;

	private String topdefauletitile;
	
	/**
	 * Defaults to false; nothing here sets it, so callers mark a failed load themselves.
	 */
	private boolean dataFailed;

	private boolean sameWithCatch;//标记 是否 和缓存 一样

	public String getTopdefauletitile() {
		return topdefauletitile;
	}

	public void setTopdefauletitile(String topdefauletitile) {
		this.topdefauletitile = topdefauletitile;
	}

	public String getBubble() {
		return bubble;
	}

	public void setBubble(String bubble) {
		this.bubble = bubble;
	}
	public Vipinfo getVipinfo() {
		return vipinfo;
	}

	public void setVipinfo(Vipinfo vipinfo) {
		this.vipinfo = vipinfo;
	}

	public VIPTwoBtn getFristbutton() {
		return this.fristbutton;
	}

	public void setFristbutton(VIPTwoBtn fristbutton) {
		this.fristbutton = fristbutton;
	}

	public VIPTwoBtn getSecondbutton() {
		return this.secondbutton;
	}

	public void setSecondbutton(VIPTwoBtn secondbutton) {
		this.secondbutton = secondbutton;
	}

	public List<CommFuncBtn> getBottoms() {
		return bottoms;
	}

	public void setBottoms(List<CommFuncBtn> bottoms) {
		this.bottoms = bottoms;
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
