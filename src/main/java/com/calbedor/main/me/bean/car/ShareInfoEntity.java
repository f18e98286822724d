/*
 * Serializable holder for a shared item's title, logo and url, read through public fields.
 */
package com.calbedor.main.me.bean.car;

import java.io.Serializable;

/**
 * 
 * The entity for share info.
 */
public class ShareInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;
    public String logo;
    public String url;
}
