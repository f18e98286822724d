package com.calbedor.main.me.bean;

import java.util.List;

/** The hot chat of the favorite car: member count and icons. */
public class HotChatBean {
    /**
     * icon is null until set. membercount is held separately and nothing ties it to the list size.
     */
    private List<String> icon;
    private int membercount;

    public List<String> getIcon() {
        return icon;
    }

    public void setIcon(List<String> icon) {
        this.icon = icon;
    }

    public int getMembercount() {
        return membercount;
    }

    public void setMembercount(int membercount) {
        this.membercount = membercount;
    }
}
