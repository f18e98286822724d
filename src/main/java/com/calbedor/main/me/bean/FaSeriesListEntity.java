/*
 * Carries one page of Series items with its page index, row and page counts, and a return code.
 */
package com.calbedor.main.me.bean;

import com.calbedor.main.me.bean.car.Series;
import java.util.ArrayList;

/** One page of the user's favorite car series. */
public class FaSeriesListEntity {
    /**
     * The paging ints have setters only, and getSeriesList returns null until setSeriesList runs.
     */
    private int pageIndex;
    private int rowCount;
    private int pageCount;
    private ArrayList<Series> seriesList;
    /**
     * returnCode has only a getter. None of this class's methods assign it, so it reads 0 unless
     * it is set by other means.
     */
    private int returnCode;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<Series> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(ArrayList<Series> seriesList) {
        this.seriesList = seriesList;
    }

    public int getReturnCode() {
        return returnCode;
    }
}
