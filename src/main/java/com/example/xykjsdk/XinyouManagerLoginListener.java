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
	   mListener.callBackLoginOnSuccess(uid, uname);
   }
}
