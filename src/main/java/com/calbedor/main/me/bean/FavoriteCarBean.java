/*
 * Collects a car's identity (brand, series and spec ids and names), its picture and two schemes,
 * and its certification data: status, level, plate, engine and frame numbers, an int autoprop and
 * two licence image addresses. brandid, brandName, specid, enginenum, framenum, autoprop,
 * licenseurl and drivinglicenseurl have setters only, so they are written but not read back
 * through this class.
 */
package com.calbedor.main.me.bean;

/** The user's favorite car; certstatus 0 none, 1 in review, 2 certified, 3 refused. */
public class FavoriteCarBean {
    private String title;
    private String scheme;
    /**
     * The ids are primitive ints, so a car with no brand, series or spec set reads 0 for each.
     */
    private int brandid;
    private String brandName;
    private int seriesid;
    private String seriesname;
    private int specid;
    private String specName;
    private String picurl;
    /**
     * certstatus is a bare int and nothing here limits it to the values in the class comment. A
     * switch over it needs a default branch for any other number.
     */
    private int certstatus;
    /**
     * authlevel is a separate int from certstatus; neither is derived from the other here.
     */
    private int authlevel;
    /**
     * licensenum is the only one of the three vehicle numbers with a getter; enginenum and
     * framenum can only be set.
     */
    private String licensenum;
    private String enginenum;
    private String framenum;
    private int autoprop;
    private String licenseurl;
    private String drivinglicenseurl;
    /**
     * lovecarscheme is kept apart from scheme. Each is returned exactly as set, possibly null.
     */
    private String lovecarscheme;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(int seriesid) {
        this.seriesid = seriesid;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public int getCertstatus() {
        return certstatus;
    }

    public void setCertstatus(int certstatus) {
        this.certstatus = certstatus;
    }

    public int getAuthlevel() {
        return authlevel;
    }

    public void setAuthlevel(int authlevel) {
        this.authlevel = authlevel;
    }

    public String getLicensenum() {
        return licensenum;
    }

    public void setLicensenum(String licensenum) {
        this.licensenum = licensenum;
    }

    public void setEnginenum(String enginenum) {
        this.enginenum = enginenum;
    }

    public void setFramenum(String framenum) {
        this.framenum = framenum;
    }

    public void setAutoprop(int autoprop) {
        this.autoprop = autoprop;
    }

    public void setLicenseurl(String licenseurl) {
        this.licenseurl = licenseurl;
    }

    public void setDrivinglicenseurl(String drivinglicenseurl) {
        this.drivinglicenseurl = drivinglicenseurl;
    }

    public String getLovecarscheme() {
        return lovecarscheme;
    }

    public void setLovecarscheme(String lovecarscheme) {
        this.lovecarscheme = lovecarscheme;
    }
}
