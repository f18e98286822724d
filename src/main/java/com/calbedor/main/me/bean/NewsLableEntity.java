/*
 * Plain public id and name pair with no accessors or behavior.
 */
package com.calbedor.main.me.bean;

public class NewsLableEntity {
   public int id;
   public String name;
}
