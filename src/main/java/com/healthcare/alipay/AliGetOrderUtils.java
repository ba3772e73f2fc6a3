/*
 * Holds one static method, GetOrderInfo, which takes no input and returns null to every caller.
 */
package com.healthcare.alipay;

public class AliGetOrderUtils {
	public static String GetOrderInfo() {
		return null;
	}
}
