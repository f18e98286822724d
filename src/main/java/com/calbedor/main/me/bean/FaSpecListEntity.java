/*
 * Carries one page of Spec items together with its page index and its row and page counts.
 */
package com.calbedor.main.me.bean;

import com.calbedor.main.me.bean.car.Spec;
import java.util.ArrayList;

/** One page of the user's favorite car specs. */
public class FaSpecListEntity {
    /**
     * The paging ints are write-only through these methods. getSpecList yields null until
     * setSpecList has been called.
     */
    private int pageIndex;
    private int rowCount;
    private int pageCount;
    private ArrayList<Spec> specList;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<Spec> getSpecList() {
        return specList;
    }

    public void setSpecList(ArrayList<Spec> specList) {
        this.specList = specList;
    }
}
