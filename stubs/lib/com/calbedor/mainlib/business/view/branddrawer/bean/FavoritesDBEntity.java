// Stand-in for the maker's favorite record bean (mainlib); callers use only its save-type ids.
package com.calbedor.mainlib.business.view.branddrawer.bean;

public class FavoritesDBEntity {
    /** Save types, the same ids as the project's DBTypeEnum (used cars: 6). */
    public enum DbSaveTypeEnum {
        eUsedCar(6);

        private final int value;

        DbSaveTypeEnum(int value) { this.value = value; }

        public int value() { return value; }
    }
}
