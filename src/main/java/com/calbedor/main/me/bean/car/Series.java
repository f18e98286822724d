/*
 * Holds one car series for favorites or history: id, name, price, level, image address, timestamp,
 * image count, brand name and factory name. Getters exist only for id, name, price, image address
 * and timestamp. The other fields can be set but not read back through this class.
 */
package com.calbedor.main.me.bean.car;

/** A favorite or viewed car series. */
public class Series {
    private int id;
    private String name;
    /**
     * The price is a String, so ranges or units are kept as text and not computed here.
     */
    private String price;
    private String level;
    private String imgurl;
    /**
     * The timestamp is also text, and any ordering by it depends on a format this class does not
     * check.
     */
    private String timestamp;
    private int imgnum;
    private String brandname;
    private String factoryname;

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

    public void setLevel(String level) {
        this.level = level;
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

    public void setImgnum(int imgnum) {
        this.imgnum = imgnum;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setFactoryname(String factoryname) {
        this.factoryname = factoryname;
    }
}
