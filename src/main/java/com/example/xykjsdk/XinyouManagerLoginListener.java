/*
 * Eagerly built singleton that relays login success to one XinyouCallBackLogin. Each set replaces
 * the previous listener, and when none is set callBackLoginOnSuccess does nothing.
 */
package com.example.xykjsdk;

public class XinyouManagerLoginListener {


    private static final XinyouManagerLoginListener sington= new XinyouManagerLoginListener();
    private XinyouCallBackLogin mListener;



    public static XinyouManagerLoginListener getInstance(){
        return sington;
    }

    public void setConnectionStateListener(XinyouCallBackLogin mListener) {
        this.mListener = mListener;
    }


   public void callBackLoginOnSuccess(String uid,String uname){
	   // 宿主 SDK 的登录不注册此监听
	   if (mListener != null) {
		   mListener.callBackLoginOnSuccess(uid, uname);
	   }
   }
}
