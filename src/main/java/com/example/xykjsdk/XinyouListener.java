package com.example.xykjsdk;

/**
 * XinyouManagerListener forwards each status code to the single registered implementation.
 */
public interface XinyouListener {

	/**
	 * 状态回调，取值见 XinyouCallBackNumber
	 * @param i
	 */
	public void demo(int i);
}
