/*
 * Describes one channel entry with titles, links, an apk name, an icon, a sort key and three
 * display flags, exposed almost entirely through setters.
 */
package com.calbedor.main.me.bean;

/** An entry of the host's channel list, kept by sort key. */
public class ChannelInfo {
    private int id;
    private String maintitle;
    private String subtitle;
    private String url;
    private String downloadurl;
    private String apkName;
    private String icon;
    /**
     * sortkey is the only field with a getter, so it is the one value callers read back for
     * ordering. For example, sorting with Comparator.comparingInt(ChannelInfo::getSortkey) puts
     * key 1 ahead of key 5, and equal keys keep their input order under a stable sort.
     */
    private int sortkey;
    /**
     * The three flags are primitive booleans and stay false when their setters are never called.
     */
    private boolean showentrance;
    private boolean showredicon;
    private boolean showlogo;

    public void setId(int id) {
        this.id = id;
    }

    public void setMaintitle(String maintitle) {
        this.maintitle = maintitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSortkey() {
        return sortkey;
    }

    public void setSortkey(int sortkey) {
        this.sortkey = sortkey;
    }

    public void setShowentrance(boolean showentrance) {
        this.showentrance = showentrance;
    }

    public void setShowredicon(boolean showredicon) {
        this.showredicon = showredicon;
    }

    public void setShowlogo(boolean showlogo) {
        this.showlogo = showlogo;
    }
}
