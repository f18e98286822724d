/*
 * Holds the sale state of one used car by car id, as a number and a display name. It has getters
 * only, so its values come from deserialization.
 */
package com.calbedor.main.me.bean.car;

/** Sale state of one used car. */
public class UsedCarSeriesStateEntity {
    private int carId;
    private int state;
    private String stateName;

    public int getCarId() {
        return carId;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }
}
