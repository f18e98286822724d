/*
 * Stores one row as an id, title, bbsType, time and five generic String attributes, plus the ints
 * attriId and attritype. Nothing in this class gives attr1 to attr5 a meaning. What each one holds
 * is up to the code that fills and reads the row.
 */
package com.calbedor.main.me.bean;

/** A row of the old history and favorites tables: a typed item with five loose attributes. */
public class HistoryEntity {
    private int id;
    private String title;
    private String bbsType;
    /**
     * attr1 to attr5 are untyped Strings. A reader must convert any number stored in them, and an
     * unset attribute is null.
     */
    private String attr1;
    private String attr2;
    private String attr3;
    private String attr4;
    private String attr5;
    /**
     * attriId has a setter but no getter, while attritype has both.
     */
    private int attriId;
    private int attritype;
    /**
     * time is a String, so any ordering done on this value compares text rather than instants
     * unless it is parsed first.
     */
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBbsType() {
        return bbsType;
    }

    public void setBbsType(String bbsType) {
        this.bbsType = bbsType;
    }

    public String getAttr1() {
        return attr1;
    }

    public void setAttr1(String attr1) {
        this.attr1 = attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public void setAttr2(String attr2) {
        this.attr2 = attr2;
    }

    public String getAttr3() {
        return attr3;
    }

    public void setAttr3(String attr3) {
        this.attr3 = attr3;
    }

    public String getAttr4() {
        return attr4;
    }

    public void setAttr4(String attr4) {
        this.attr4 = attr4;
    }

    public String getAttr5() {
        return attr5;
    }

    public void setAttr5(String attr5) {
        this.attr5 = attr5;
    }

    public void setAttriId(int attriId) {
        this.attriId = attriId;
    }

    public int getAttritype() {
        return attritype;
    }

    public void setAttritype(int attritype) {
        this.attritype = attritype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
