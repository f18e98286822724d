/*
 * Public-field holder for one photo album entry, with a cover image, title, picture type, time
 * string, jump schema and its list of images; toString prints every field.
 */
package com.calbedor.main.me.bean;

import com.calbedor.main.me.bean.owner.ImgItem;

import java.util.ArrayList;

public class PhotoAlbumBean {
    public long id;
    public long infoId;
    public String coverImg;
    public String title;
    public int picType;
    public String time;
    // 跳转
    public String schema;

    @Override
    public String toString() {
        return "PhotoAlbumBean{" +
                "id=" + id +
                ", infoId=" + infoId +
                ", coverImg='" + coverImg + '\'' +
                ", title='" + title + '\'' +
                ", picType=" + picType +
                ", time='" + time + '\'' +
                ", schema='" + schema + '\'' +
                ", imgList=" + imgList +
                '}';
    }

    /**
     * Declared after toString yet printed by it; a null list prints as null.
     */
    public ArrayList<ImgItem> imgList;
}
