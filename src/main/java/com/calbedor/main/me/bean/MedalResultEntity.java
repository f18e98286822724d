/*
 * Adds circle, subscription and medal counts, a medal list, a background image and a person label
 * to CommonEntity's fields. Each nested Entity holds only an image address.
 */
package com.calbedor.main.me.bean;

import com.calbedor.main.me.bean.base.CommonEntity;

import java.util.List;

/** A user's medals and circle, subscription and medal counts. */
public class MedalResultEntity extends CommonEntity {
    private int circlecount;
    private int subcount;
    /**
     * medalcount has only a setter. getMedals().size() is a separate number, and nothing here
     * keeps the two equal.
     */
    private int medalcount;
    private List<Entity> medals;
    /**
     * backImg and personLabel, like medalcount, can be set but not read through this class.
     */
    private String backImg;
    private String personLabel;

    public int getCirclecount() {
        return circlecount;
    }

    public void setCirclecount(int circlecount) {
        this.circlecount = circlecount;
    }

    public int getSubcount() {
        return subcount;
    }

    public void setSubcount(int subcount) {
        this.subcount = subcount;
    }

    public void setMedalcount(int medalcount) {
        this.medalcount = medalcount;
    }

    public List<Entity> getMedals() {
        return medals;
    }

    public void setMedals(List<Entity> medals) {
        this.medals = medals;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public void setPersonLabel(String personLabel) {
        this.personLabel = personLabel;
    }

    public static class Entity {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
