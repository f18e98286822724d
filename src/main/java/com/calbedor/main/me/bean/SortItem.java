package com.calbedor.main.me.bean;

/** One Me screen module in the user's order: id, sort key and name. */
public class SortItem {
    /**
     * Only id can be read back; sortkey and name have setters but no getters.
     */
    private int id;
    private int sortkey;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSortkey(int sortkey) {
        this.sortkey = sortkey;
    }

    public void setName(String name) {
        this.name = name;
    }
}
