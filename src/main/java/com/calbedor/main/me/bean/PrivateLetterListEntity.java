/*
 * Holds one page of conversations plus the page count, row count and total unread count; pageCount
 * can only be set, not read back, here.
 */
package com.calbedor.main.me.bean;

import java.util.ArrayList;

/** One page of the private letter conversations. */
public class PrivateLetterListEntity {
    private int pageCount;
    private int rowCount;
    private int totalunread;
    /**
     * Starts as an empty list, so getPrivateletterList returns a non-null list until
     * setPrivateletterList replaces it, which may pass null.
     */
    private ArrayList<PrivateLetterEntity> privateletterList = new ArrayList<>();

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getTotalunread() {
        return totalunread;
    }

    public void setTotalunread(int totalunread) {
        this.totalunread = totalunread;
    }

    public ArrayList<PrivateLetterEntity> getPrivateletterList() {
        return privateletterList;
    }

    public void setPrivateletterList(ArrayList<PrivateLetterEntity> privateletterList) {
        this.privateletterList = privateletterList;
    }
}
