/*
 * Maps each type name to a fixed int code that is separate from its ordinal.
 */
package com.calbedor.main.me.bean;

public enum DBTypeEnum {
   NULL(0),
   CarSeries(1),
   CarSpec(2),
   News(3),
   Club(4),
   Topic(5),
   UsedCar(6),
   Video(7),
   KouBei(8),
   ShuoKe(9),
   LastedBulletin(10),
   Quotation(11),
   YouChuang(14),
   Other(16);
   private DBTypeEnum(int value) {
      this.value = value;
   }

   /**
    * Returns the declared code, not the ordinal: Other has ordinal 13 but value 16.
    */
   public int value() {
      return this.value;
   }

   private int value;
}
