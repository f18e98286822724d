// Stand-in for the maker's share click event bean (mainlib).
package com.calbedor.mainlib.common.bean;

public class ShareEventEntity {
    public int objecttypeid;
    public int objectid;
    public String seriesid;
    public String specid;
}
