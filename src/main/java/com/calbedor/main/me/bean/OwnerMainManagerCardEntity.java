package com.calbedor.main.me.bean;

/** Me screen row of the car manager card. */
public class OwnerMainManagerCardEntity extends OwnerMainBaseEntity {
    /**
     * A plain count, 0 until set; the row's itemType still comes from the base class.
     */
    private int cardNumber;

    public int getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(int cardNumber) {
        this.cardNumber = cardNumber;
    }
}
