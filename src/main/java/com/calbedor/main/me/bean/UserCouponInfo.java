/*
 * Serializable public-field holder for a user's coupon count, coupon URL, user id and timestamp,
 * all kept as strings.
 */
package com.calbedor.main.me.bean;

import java.io.Serializable;

public class UserCouponInfo  implements Serializable{
	
	public String timestamp;

	public String couponNum;
	
	public String couponUrl;
	
	public String userId;
	
}
