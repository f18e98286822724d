// Stand-in for the maker's choice-list item bean (mainlib): a name and whether it is checked.
package com.calbedor.mainlib.common.bean;

public class ChooseEntity {
    private String name;
    private boolean checked;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
