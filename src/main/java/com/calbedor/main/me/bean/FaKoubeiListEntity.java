/*
 * Carries one page of results: the page index, row and page counts, and the list of KoubeiEntity
 * items on that page.
 */
package com.calbedor.main.me.bean;

import java.util.ArrayList;

/** One page of the user's favorite koubei. */
public class FaKoubeiListEntity {
    /**
     * The three paging ints have setters only. getKoubeiList returns null until setKoubeiList has
     * run.
     */
    private int pageIndex;
    private int rowCount;
    private int pageCount;
    private ArrayList<KoubeiResultEntity.KoubeiEntity> koubeiList;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<KoubeiResultEntity.KoubeiEntity> getKoubeiList() {
        return koubeiList;
    }

    public void setKoubeiList(ArrayList<KoubeiResultEntity.KoubeiEntity> koubeiList) {
        this.koubeiList = koubeiList;
    }
}
