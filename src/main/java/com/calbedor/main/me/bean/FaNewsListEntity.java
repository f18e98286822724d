/*
 * Carries one page of News items together with its page index and its row and page counts.
 */
package com.calbedor.main.me.bean;

import java.util.ArrayList;

/** One page of the user's favorite articles, shuoke or videos. */
public class FaNewsListEntity {
    /**
     * The paging ints can be set but not read back through this class. getNewsList returns null
     * until setNewsList is called.
     */
    private int pageIndex;
    private int rowCount;
    private int pageCount;
    private ArrayList<News> newsList;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<News> getNewsList() {
        return newsList;
    }

    public void setNewsList(ArrayList<News> newsList) {
        this.newsList = newsList;
    }
}
