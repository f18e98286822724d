/*
 * Carries one page of Posts items together with its page index and its row and page counts.
 */
package com.calbedor.main.me.bean;

import java.util.ArrayList;

/** One page of the user's favorite topics. */
public class FaPostsListEntity {
    /**
     * Only the list has a getter. The paging values are write-only here, and the list is null
     * until setPostsList runs.
     */
    private int pageIndex;
    private int rowCount;
    private int pageCount;
    private ArrayList<Posts> postsList;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<Posts> getPostsList() {
        return postsList;
    }

    public void setPostsList(ArrayList<Posts> postsList) {
        this.postsList = postsList;
    }
}
