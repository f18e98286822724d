/*
 * Holds an event's page name and its parameters; pageEvent can only be set, while pageName and
 * params have both accessors.
 */
package com.calbedor.main.me.bean;

import java.util.LinkedHashMap;

/** Analytics event of a Me screen card: page name and parameters. */
public class PvBean {
    private String pageEvent;
    private String pageName;
    /**
     * A LinkedHashMap keeps the parameters in insertion order; the field is null until setParams
     * is called.
     */
    private LinkedHashMap<String, String> params;

    public void setPageEvent(String pageEvent) {
        this.pageEvent = pageEvent;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public LinkedHashMap<String, String> getParams() {
        return params;
    }

    public void setParams(LinkedHashMap<String, String> params) {
        this.params = params;
    }
}
