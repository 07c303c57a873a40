/*
 * Offers exact decimal multiplication of doubles and three lenient string parsers that fall back
 * to a default the caller gives. Java picks the parse overload from the type of that default
 * argument.
 */
package com.lib.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * number工具类
 *
 */
public class NumberUtil {
    /**
     * 乘法运算
     */
    public static double multiply(double v1,double v2){
        // Going through Double.toString keeps the short decimal form, so multiply(0.1, 3) gives
        // 0.3, where plain double multiplication gives 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
	/**
	 * [解析成整形] <br/>
	 */
	public static int parse(String value, int defValue) {
		// Null or empty input returns defValue at once. Whitespace-only input passes this check
		// but trims to empty and fails to parse, so it also yields defValue.
		if (!TextUtils.isEmpty(value)) {
			String tmp = value.trim();
			int result = defValue;
			try {
				// Any parse failure, such as "12a" or a number beyond int range, leaves result at
				// defValue.
				result = Integer.parseInt(tmp); 
			} catch (Exception e) {
			}
			return result;
		}
		
		return defValue;
	}

	/**
	 * [解析成double类型] <br/>
	 */
	public static double parse(String value, double defValue) {
		if (!TextUtils.isEmpty(value)) {
			String tmp = value.trim();
			double result = defValue;
			try {
				result = Double.parseDouble(tmp); 
			} catch (Exception e) {
			}
			return result;
		}
		
		return defValue;
	}
	
	/**
	 * [解析成float类型] <br/>
	 */
	public static float parse(String value, float defValue) {
		if (!TextUtils.isEmpty(value)) {
			String tmp = value.trim();
			float result = defValue;
			try {
				result = Float.parseFloat(tmp); 
			} catch (Exception e) {
			}
			return result;
		}
		
		return defValue;
	}
}
