// Stand-in for the maker's city bean (mainlib location).
package com.calbedor.mainlib.business.location.bean;

import java.io.Serializable;

public class CityEntity implements Serializable {
    private String id;
    private String name;
    private String nameShow;
    private String provinceId;
    private String provinceName;
    private String firstLetter;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getNameShow() { return nameShow; }

    public void setNameShow(String nameShow) { this.nameShow = nameShow; }

    public String getProvinceId() { return provinceId; }

    public void setProvinceId(String provinceId) { this.provinceId = provinceId; }

    public String getProvinceName() { return provinceName; }

    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }

    public String getFirstLetter() { return firstLetter; }

    public void setFirstLetter(String firstLetter) { this.firstLetter = firstLetter; }
}
