/*
 * Adds paging counts and the list of blacklisted users to the return code and message inherited
 * from CommonEntity.
 */
package com.calbedor.main.me.bean;

import com.calbedor.main.me.bean.base.CommonEntity;

import java.util.List;

/** One page of the user's blacklist. */
public class UserBlackListInfo extends CommonEntity {
    /**
     * rowcount can be read back. pagecount has only a setter, and mblacklist is public with a
     * setter but no getter.
     */
    private int rowcount;
    private int pagecount;
    public List<UserBlackInfo> mblacklist;

    public int getRowcount() {
        return rowcount;
    }

    public void setRowcount(int rowcount) {
        this.rowcount = rowcount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public void setMblacklist(List<UserBlackInfo> mblacklist) {
        this.mblacklist = mblacklist;
    }
}
