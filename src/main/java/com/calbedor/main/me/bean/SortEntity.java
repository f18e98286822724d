/*
 * Pairs a list of SortItem with a same flag; both are stored and returned as given, and the list
 * is null until set.
 */
package com.calbedor.main.me.bean;

import java.util.List;

public class SortEntity {
    private List<SortItem> list;
    private boolean same;

    public List<SortItem> getList() {
        return list;
    }

    public void setList(List<SortItem> list) {
        this.list = list;
    }

    public boolean isSame() {
        return same;
    }

    public void setSame(boolean same) {
        this.same = same;
    }
}
