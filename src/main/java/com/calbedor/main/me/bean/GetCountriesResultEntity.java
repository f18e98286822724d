/*
 * Result entity that adds a list of country entries to the common result fields.
 */
package com.calbedor.main.me.bean;

import com.calbedor.mainlib.common.bean.CommonResultEntity;

import java.util.ArrayList;
import java.util.List;

public class GetCountriesResultEntity extends CommonResultEntity {

	/**
	 * Starts as an empty list, so getList returns non-null unless setList(null) is called.
	 */
	private List<CountryEntity> list=new ArrayList<CountryEntity>();

	public List<CountryEntity> getList() {
		return list;
	}

	public void setList(List<CountryEntity> list) {
		this.list = list;
	}
	
	
}
