package com.calbedor.main.me.bean.owner;

/** Activity card of the guest header. */
public class ActivityCardBean {

    /**
     * Declares no fields, so an instance carries no data.
     */
    public static class ActivityBean {
    }
}
