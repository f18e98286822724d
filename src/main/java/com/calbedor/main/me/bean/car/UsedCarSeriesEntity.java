/*
 * Holds one viewed used car as Gson rebuilds it from stored JSON: ids, name, image, price, dealer
 * address, mileage, buy time, source and several int flags. Only saleStatus and stateName have
 * setters. After loading, therefore, just the sale state can change in place, matching the state
 * and name that a UsedCarSeriesStateEntity carries.
 */
package com.calbedor.main.me.bean.car;

/** A viewed used car, kept in history as JSON by Gson. */
public class UsedCarSeriesEntity {
    private int id;
    private int seriesId;
    private String name;
    private String imgUrl;
    private String price;
    private String dealAddr;
    private String mileage;
    private String buyTime;
    private String source;
    private int sourceType;
    /**
     * These three int flags are read as given, and this class does not limit them to 0 and 1.
     */
    private int indemnification;
    private int haswarranty;
    private int extrepair;
    /**
     * Gson uses field names as JSON keys. Renaming any field here would make history saved under
     * the old name load without that value.
     */
    private String autohomeCarUrl;
    private int saleStatus;
    private String stateName;

    public int getId() {
        return id;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getDealAddr() {
        return dealAddr;
    }

    public String getMileage() {
        return mileage;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getSource() {
        return source;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getIndemnification() {
        return indemnification;
    }

    public int getHaswarranty() {
        return haswarranty;
    }

    public int getExtrepair() {
        return extrepair;
    }

    public String getAutohomeCarUrl() {
        return autohomeCarUrl;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
