/*
 * Holds an id, a time string, an action and a sync int for one entry, each behind accessors.
 */
package com.calbedor.main.me.bean;

/** One favorite to push to the server: content id, time and action. */
public class FavoriteUpParamEntity {
    private int id;
    private String time;
    private int action;
    /**
     * iissync has a setter but no getter, so it can be assigned but not read back through this
     * class.
     */
    private int iissync;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setIissync(int iissync) {
        this.iissync = iissync;
    }
}
