package com.calbedor.main.me.bean;

import java.util.List;

/** A YouChuang draft, read by Gson from the draft content. */
public class PublishNewEntity {
    private int type;
    private String content;
    /**
     * There are no setters, so Gson fills these by reflection. paths is null when the draft JSON
     * omits it.
     */
    private List<String> paths;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPaths() {
        return paths;
    }
}
