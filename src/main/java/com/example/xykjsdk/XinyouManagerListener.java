/*
 * Eagerly built singleton that relays status codes to one XinyouListener. Each set replaces the
 * previous listener, and demo needs a listener to be set first.
 */
package com.example.xykjsdk;

public class XinyouManagerListener {


    private static final XinyouManagerListener sington = new XinyouManagerListener();
    private XinyouListener mListener;

    //构造方法私有化
    private XinyouManagerListener(){

    }

    public static XinyouManagerListener getInstance(){
        return sington;
    }

    public void setConnectionStateListener(XinyouListener mListener) {
        this.mListener = mListener;
    }


	public void demo(int i) {
		mListener.demo(i);
	}
}
