/*
 * Serializable public-field holder for one system message: sender image and name, id, title,
 * content, image URL and time string.
 */
package com.calbedor.main.me.bean;

import java.io.Serializable;

public class SystemMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    public String userimage;
    public String username;
    public int id;
    public String title;
    public String content;
    public String imgurl;
    public String time;

    /**
     * Leaves out userimage and username.
     */
    @Override
    public String toString() {
        return "SystemMessage [id=" + id + ", title=" + title + ", content="
                + content + ", imgurl=" + imgurl + ", time=" + time + "]";
    }

}
