package com.calbedor.main.me.bean;

import com.calbedor.main.me.bean.base.CommonEntity;

/** Avatar upload reply with the new image address. */
public class UserIconResultEntity extends CommonEntity {
    /**
     * Return code and message come from CommonEntity; only the address lives here.
     */
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
