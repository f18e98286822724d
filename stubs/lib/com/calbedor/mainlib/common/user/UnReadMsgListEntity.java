// Stand-in for the maker's unread-message list bean (mainlib): the total and the count per type.
package com.calbedor.mainlib.common.user;

import java.util.ArrayList;

public class UnReadMsgListEntity implements java.io.Serializable {
    private int total;
    private ArrayList<UnReadMsgEntity> msgList;

    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public ArrayList<UnReadMsgEntity> getMsgList() { return msgList; }
    public void setMsgList(ArrayList<UnReadMsgEntity> msgList) { this.msgList = msgList; }
}
