package com.calbedor.main.me.bean;

import java.util.List;

/** Car certification status: 0 none, 1 in review, 2 certified, 3 to certify again. */
public class CertStatusBean {
    /**
     * An unset status reads as 0, the "none" state.
     */
    private int status;
    private List<VerifyCarEntity> mLists;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<VerifyCarEntity> getmLists() {
        return mLists;
    }

    public void setmLists(List<VerifyCarEntity> mLists) {
        this.mLists = mLists;
    }
}
