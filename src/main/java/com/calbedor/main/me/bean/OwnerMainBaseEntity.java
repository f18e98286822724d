package com.calbedor.main.me.bean;

/** Base of the Me screen rows; the item type picks the row's view holder. */
public class OwnerMainBaseEntity {
    /**
     * Reads 0 until set. The subclasses here never set it themselves, so whoever builds a row must
     * set it.
     */
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
