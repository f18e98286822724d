package com.calbedor.main.me.bean.base;

import java.io.Serializable;

/** Base of the content entities, holding their id. */
public class BaseEntity implements Serializable {
    /**
     * No serialVersionUID is declared, so changing fields changes the default one and old
     * serialized forms.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
