/*
 * Carries a list of price records on top of CommonEntity. Each nested PriceEntity pairs a price
 * data ID and post time with the series and spec it belongs to, given by ID and name.
 */
package com.calbedor.main.me.bean;

import com.calbedor.main.me.bean.base.CommonEntity;

import java.io.Serializable;
import java.util.List;

public class PriceResultEntity extends CommonEntity {
	/**
	 * A fixed serialVersionUID lets Java serialization read older streams after compatible field
	 * changes, instead of failing on a computed ID mismatch.
	 */
	private static final long serialVersionUID = -4831112490737884290L;
	private List<PriceEntity> mPriceEntities;

	public List<PriceEntity> getPriceEntities() {
		return mPriceEntities;
	}

	/**
	 * Despite its name, this is the only setter for the price list and writes the same field
	 * getPriceEntities returns. The list is stored by reference, not copied.
	 */
	public void setmKoubeiEntities(List<PriceEntity> mEntities) {
		this.mPriceEntities = mEntities;
	}

	public static class PriceEntity implements Serializable {
		private static final long serialVersionUID = 1722259990070027237L;
		private int carpriceid;// 报价数据ID
		private String posttime;// 时间
		private int seriesid;// 车系ID
		private String seriesname;// 车系名称
		private int specId;// 车型ID
		private String specname;// 车型名称

		public int getCarpriceid() {
			return carpriceid;
		}

		public void setCarpriceid(int carpriceid) {
			this.carpriceid = carpriceid;
		}

		public String getPosttime() {
			return posttime;
		}

		public void setPosttime(String posttime) {
			this.posttime = posttime;
		}

		public int getSeriesid() {
			return seriesid;
		}

		public void setSeriesid(int seriesid) {
			this.seriesid = seriesid;
		}

		public String getSeriesname() {
			return seriesname;
		}

		public void setSeriesname(String seriesname) {
			this.seriesname = seriesname;
		}

		public int getSpecId() {
			return specId;
		}

		public void setSpecId(int specId) {
			this.specId = specId;
		}

		public String getSpecname() {
			return specname;
		}

		public void setSpecname(String specname) {
			this.specname = specname;
		}

	}

}
