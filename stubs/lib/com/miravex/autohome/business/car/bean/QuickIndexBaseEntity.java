// Stand-in for the maker's quick-index row bean (car business library).
package com.miravex.autohome.business.car.bean;

public class QuickIndexBaseEntity {
    private int id;
    private String baseName;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getBaseName() { return baseName; }

    public void setBaseName(String baseName) { this.baseName = baseName; }
}
