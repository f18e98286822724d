/*
 * Holds one same-city hot chat as plain fields, with a getter and setter for each. No setter
 * checks or copies its input.
 */
package com.calbedor.main.me.bean;

import java.util.List;

/** The same-city hot chat: id, type, member count and icons. */
public class SameCityHotChatInfo {
    private int id;
    private int type;
    private int membercount;
    /**
     * The icon list stays null until setIcon is called, so readers should expect null as well as
     * an empty list.
     */
    private List<String> icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMembercount() {
        return membercount;
    }

    public void setMembercount(int membercount) {
        this.membercount = membercount;
    }

    public List<String> getIcon() {
        return icon;
    }

    public void setIcon(List<String> icon) {
        this.icon = icon;
    }
}
