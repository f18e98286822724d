/*
 * Holds one page of favorite clubs: page index, row count, page count and the club list. Only the
 * list can be read back. The three counts have setters only.
 */
package com.calbedor.main.me.bean.club;

import java.util.ArrayList;

/** One page of the user's favorite clubs. */
public class FaClubListEntity {
    private int pageIndex;
    private int rowCount;
    private int pageCount;
    /**
     * Declared as ArrayList rather than List, so setClubList accepts only an ArrayList.
     */
    private ArrayList<Club> clubList;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<Club> getClubList() {
        return clubList;
    }

    public void setClubList(ArrayList<Club> clubList) {
        this.clubList = clubList;
    }
}
