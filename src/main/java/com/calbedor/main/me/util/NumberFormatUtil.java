package com.calbedor.main.me.util;

import android.net.Uri;

public class NumberFormatUtil {
	
	/**
	 * String转换为int型
	 * 
	 * @param numberValue
	 * @return int
	 */
	public static int parseInt(String numberValue){
		// Returns -1 for null, empty, non-numeric or out-of-int-range input, so a real "-1" cannot
		// be told apart from a failure.
		int number = -1;
		try {
			number = Integer.parseInt(numberValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return number;
	}
	
	/**
	 * String转换为int型，如果出错，可自定义默认返回值
	 * @param numberValueStr
	 * @param defaultValue 默认返回值
	 * @return converted int
	 */
	public static int parseInt(String numberValueStr, int defaultValue){
		// Any parse failure (null, "", "12.5", overflow) leaves the caller's default untouched.
		int value = defaultValue;
		try {
			value = Integer.parseInt(numberValueStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * String转换为int型，如果出错，返回默认值
	 * @param numberValueStr
	 * @param defaultValue 默认返回值
	 * @param schema 调用方的Uri（未使用）
	 * @return converted int
	 */
	public static int parseInt(String numberValueStr, int defaultValue, Uri schema){
		// The Uri argument is never read; behaviour matches the two-argument overload.
		int value = defaultValue;
		try {
			value = Integer.parseInt(numberValueStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * String转换为double型
	 * 
	 * @param numberValuleStr
	 * @return double
	 */
	public static double parseDouble( String numberValuleStr){
		// Returns -1.0 on null or malformed input; NaN and Infinity strings parse and are returned
		// as is.
		double number = -1.0;
		try {
			number = Double.parseDouble(numberValuleStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return number;
	}
	
	/**
	 * String转换为double型，如果出错，可自定义默认返回值
	 * @param numberValueStr
	 * @param defaultValue 默认返回值
	 * @return converted double
	 */
	public static double parseDouble(String numberValueStr, int defaultValue){
		// The int default widens to double, e.g. 3 becomes 3.0.
		double value = defaultValue;
		try {
			value = Double.parseDouble(numberValueStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * String转换为double型，如果出错，返回默认值
	 * @param numberValueStr
	 * @param defaultValue 默认返回值
	 * @param schema 调用方的Uri（未使用）
	 * @return converted double
	 */
	public static double parseDouble(String numberValueStr, int defaultValue, Uri schema){
		// The Uri argument is never read; behaviour matches the two-argument overload.
		double value = defaultValue;
		try {
			value = Double.parseDouble(numberValueStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
