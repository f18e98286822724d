/*
 * Holds one page of a conversation's letters together with paging counts and the server's return
 * code, state code and tip message; returnCode can be set but not read back here.
 */
package com.calbedor.main.me.bean;

import java.util.ArrayList;

/** One page of a conversation's letters, with the server's state tip. */
public class PrivateLetterSessionListEntity {
    private int rowCount;
    /**
     * Has no initializer, so getSessionList returns null until setSessionList is called.
     */
    private ArrayList<PrivateLetterSessionEntity> sessionList;
    private int pageCount;
    private int returnCode;
    /**
     * statecode reads 0 and tipmessage reads null when neither was set.
     */
    private int statecode;
    private String tipmessage;

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public ArrayList<PrivateLetterSessionEntity> getSessionList() {
        return sessionList;
    }

    public void setSessionList(ArrayList<PrivateLetterSessionEntity> sessionList) {
        this.sessionList = sessionList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getStatecode() {
        return statecode;
    }

    public void setStatecode(int statecode) {
        this.statecode = statecode;
    }

    public String getTipmessage() {
        return tipmessage;
    }

    public void setTipmessage(String tipmessage) {
        this.tipmessage = tipmessage;
    }
}
