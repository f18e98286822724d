// Stand-in for the maker's picture bean of the picture browser (mainlib).
package com.calbedor.mainlib.business.ui.picture.bean;

public class PictureEntity {
    private int index;
    private String smallImageUrl;
    private String bigImageUrl;
    private String highPic;
    private String sourceurl;
    private boolean canZooma;
    private boolean enableHD;

    public void setIndex(int index) { this.index = index; }

    public void setSmallImageUrl(String url) { smallImageUrl = url; }

    public String getBigImageUrl() { return bigImageUrl; }

    public void setBigImageUrl(String url) { bigImageUrl = url; }

    public String getHighPic() { return highPic; }

    public boolean isEnableHD() { return enableHD; }

    public String getSourceurl() { return sourceurl; }

    public void setSourceurl(String url) { sourceurl = url; }

    public void setCanZooma(boolean canZoom) { canZooma = canZoom; }
}
