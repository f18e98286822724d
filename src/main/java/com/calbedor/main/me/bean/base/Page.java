/*
 * One page of T results with public boxed counts that may be null; list starts as an empty
 * ArrayList, and toString prints all four fields.
 */
package com.calbedor.main.me.bean.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Page<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public Integer pageindex;
	public Integer pagecount;
	public Integer rowcount;

	public List<T> list = new ArrayList<T>();

	@Override
	public String toString() {
		return "Page [pageindex=" + pageindex + ", pagecount=" + pagecount
				+ ", rowcount=" + rowcount + ", list=" + list + "]";
	}
}
