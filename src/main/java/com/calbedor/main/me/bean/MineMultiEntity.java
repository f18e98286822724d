/*
 * Serializable bundle of a tool list, a weekly item, a sort entity and a same flag. The fields are
 * package-private, so code in this package can read them directly.
 */
package com.calbedor.main.me.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization succeeds only if the held ToolBean, CarWeeklyBean and SortEntity objects are
 * serializable. No serialVersionUID is declared, so the runtime computes one.
 */
public class MineMultiEntity implements Serializable {
    ArrayList<ToolBean> listTool;
    CarWeeklyBean beanWeek;
    boolean same;
    SortEntity sortItems;

    public SortEntity getSortItems() {
        return sortItems;
    }

    public void setSortItems(SortEntity sortItems) {
        this.sortItems = sortItems;
    }

    public ArrayList<ToolBean> getListTool() {
        return listTool;
    }

    public void setListTool(ArrayList<ToolBean> listTool) {
        this.listTool = listTool;
    }

    public CarWeeklyBean getBeanWeek() {
        return beanWeek;
    }

    public void setBeanWeek(CarWeeklyBean beanWeek) {
        this.beanWeek = beanWeek;
    }

    public boolean isSame() {
        return same;
    }

    public void setSame(boolean same) {
        this.same = same;
    }
}
