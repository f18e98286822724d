/*
 * Same shape as the club-news parameter holder, but with two FavoriteUpParamEntity lists, series
 * and spec, beside an authorization string. Setters keep the given references, and unset lists
 * stay null.
 */
package com.calbedor.main.me.bean;

import java.util.ArrayList;

public class PushSeriesSpecParamEntity {

    private String authorization;
    private ArrayList<FavoriteUpParamEntity> serieslist;
    private ArrayList<FavoriteUpParamEntity> speclist;

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public ArrayList<FavoriteUpParamEntity> getSerieslist() {
        return serieslist;
    }

    public void setSerieslist(ArrayList<FavoriteUpParamEntity> serieslist) {
        this.serieslist = serieslist;
    }

    public ArrayList<FavoriteUpParamEntity> getSpeclist() {
        return speclist;
    }

    public void setSpeclist(ArrayList<FavoriteUpParamEntity> speclist) {
        this.speclist = speclist;
    }

}
