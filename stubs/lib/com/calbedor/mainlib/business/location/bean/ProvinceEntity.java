// Stand-in for the maker's province bean (mainlib location): a province and its cities.
package com.calbedor.mainlib.business.location.bean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceEntity {
    private String id;
    private String name;
    private String firstLetter;
    private List<CityEntity> cityList = new ArrayList<CityEntity>();

    public String getId() { return id; }

    public String getName() { return name; }

    public String getFirstLetter() { return firstLetter; }

    public List<CityEntity> getCityList() { return cityList; }
}
