/*
 * Carries one page of YouChuangEntity items together with its page index and its row and page
 * counts.
 */
package com.calbedor.main.me.bean;

import java.util.ArrayList;

/** One page of the user's favorite YouChuang posts. */
public class FaVUserInfoListEntity {
    private int pageIndex;
    private int rowCount;
    private int pageCount;
    /**
     * The list stays null until setvUserInfoList runs. The accessor names keep the field's
     * lowercase v.
     */
    private ArrayList<YouChuangEntity> vUserInfoList;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<YouChuangEntity> getvUserInfoList() {
        return vUserInfoList;
    }

    public void setvUserInfoList(ArrayList<YouChuangEntity> vUserInfoList) {
        this.vUserInfoList = vUserInfoList;
    }
}
