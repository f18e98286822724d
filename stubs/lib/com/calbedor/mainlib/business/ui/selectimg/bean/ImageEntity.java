// Stand-in for the maker's picked picture bean (mainlib).
package com.calbedor.mainlib.business.ui.selectimg.bean;

public class ImageEntity {
    private String smallPic;

    public String getSmallPic() { return smallPic; }

    public void setSmallPic(String smallPic) { this.smallPic = smallPic; }
}
