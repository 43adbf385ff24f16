/*
 * Holds one shared static int for the payment return value.
 */
package com.example.xykjsdk;

public class XinyouBean {

	/**
	 * 	支付返回值
	 */
	public static int payFinish;

}
