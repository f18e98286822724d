// Stand-in for the maker's publish item bean (mainlib): one text, picture (type 1) or video (type 3) part of a draft.
package com.calbedor.mainlib.business.ui.selectimg.bean;

public class PublishEntity {
    private int type;
    private String content;
    private String image;
    private String smallImg;
    private String posterURL;
    private String videoDir;
    private boolean compressed;

    public int getType() { return type; }

    public String getContent() { return content; }

    public String getImage() { return image; }

    public void setImage(String image) { this.image = image; }

    public String getSmallImg() { return smallImg; }

    public String getPosterURL() { return posterURL; }

    public String getVideoDir() { return videoDir; }

    public boolean isCompressed() { return compressed; }
}
