/*
 * Result entity that adds one helpful count, starting at 0, to the common result fields.
 */
package com.calbedor.main.me.bean;

import com.calbedor.mainlib.common.bean.CommonResultEntity;

public class KoubeiHelpfulResultEntity extends CommonResultEntity {
    /**
     * A fixed version keeps serialized instances compatible across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private int helpful_count=0;

    public int getHelpful_count() {
        return helpful_count;
    }

    public void setHelpful_count(int helpful_count) {
        this.helpful_count = helpful_count;
    }
}
