/*
 * Host-side callback: demo receives status codes, and callBackLoginOnSuccess receives uid and
 * uname.
 */
package com.example.xykjsdk;

public interface XinyouCallBackLogin {

	public void demo(int i);

	public void callBackLoginOnSuccess(String uid,String uname);
}
