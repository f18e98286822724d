package com.calbedor.main.me.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of a list reply, with its totals and paging cursors. */
public class ListDataResult<T> implements Serializable {
    public int Total;
    public int pageCount;
    public int tlastid;
    public int clastid;
    public boolean isLoadMore;
    /**
     * Starts as an empty list, so callers can iterate it at once unless the public field is
     * reassigned.
     */
    public List<T> resourceList = new ArrayList<T>();
}
