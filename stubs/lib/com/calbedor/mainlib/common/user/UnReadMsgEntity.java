// Stand-in for the maker's unread-message count bean (mainlib): one message type and its count.
package com.calbedor.mainlib.common.user;

public class UnReadMsgEntity implements java.io.Serializable {
    private String typeId;
    private String count;

    public String getTypeId() { return typeId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
}
