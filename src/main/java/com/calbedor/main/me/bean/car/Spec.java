/*
 * Holds one car spec for favorites or history: id, name, price, series name, image address,
 * timestamp and structure. Every field can be read back except structure, which has only a setter.
 */
package com.calbedor.main.me.bean.car;

/** A favorite or viewed car spec. */
public class Spec {
    private int id;
    private String name;
    private String price;
    /**
     * The series is kept by name only. This object holds no series id to link by.
     */
    private String seriesName;
    private String imgurl;
    private String timestamp;
    private String structure;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }
}
