/*
 * Receives activity and application lifecycle calls for this channel and links them to the other
 * adapters. onApplicationInit stores the context and builds the log tag, and onCreate reads pid
 * and gid from config into static fields that PayAdapter.pay later puts into its intent.
 * onActivityResult turns a login result into a UserAdapter login report. onResume closes a pending
 * payment by reporting success when PayAdapter's atPay flag is set. The context is shared
 * statically, so getResId works only between onApplicationInit and onDestroy.
 */
package com.quicksdk.apiadapter.you979;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.xykjsdk.XinyouCallBackNumber;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {
    private static Context appContext;
    /**
     * Resolves a resource id by name and type in the app's own package; appContext must be set, so
     * calling this before onApplicationInit or after onDestroy throws NullPointerException.
     */
    public static int getResId(String name, String ResourceType) {
    	return appContext.getResources().getIdentifier(name, ResourceType, appContext.getPackageName());
    }

    public static String logTag = "";
    /**
     * Filled by onCreate from config; PayAdapter.pay copies both into its intent extras.
     */
    public static String pid = "";
    public static String gid = "";
    
    /**
     * Used as a switch case label, so it is a compile-time constant equal to 1000.
     */
    final int startRequestCode = 1000;
    public static final int REQUEST_LOGIN = 1001;
    public static final int REQUEST_PAY=1002;
	
    public ActivityAdapter() {
    }
    
    private static class AdapterHolder {
        static ActivityAdapter instance = new ActivityAdapter();
        private AdapterHolder() {}
    }
    
    public static ActivityAdapter getInstance() {
        return AdapterHolder.instance;
    }
    
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                 Intent data) {
        Log.i(logTag, "onActivityResult");
        switch (requestCode) {
        case startRequestCode:
            // startActivityForResult打开一个Activity时，可以使用这个返回码
        	if (resultCode == XinyouCallBackNumber.CallBack_Start) {
        		
			}
            break;
        	// Only a result code equal to CallBack_Login counts as a login; the uid and uname
        	// extras go to UserAdapter with an empty third argument.
        	case REQUEST_LOGIN:
        		if (resultCode==XinyouCallBackNumber.CallBack_Login) {
        			// 返回uid，昵称
        			String uid = data.getStringExtra("uid");
        			String uname = data.getStringExtra("uname");
        			UserAdapter.getInstance().loginSuccessed(activity, uid, uname, "");
				}
        	break;

		default:
			break;
		}
    }
 
    @Override
    public void onApplicationInit(Context context) {
        appContext = context;
        // The config value for quicksdk_channel_name gets the prefix "channel.", giving a tag like
        // "channel." plus that name.
        logTag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.i(logTag, "onApplicationInit");
    }
    
    @Override
    public void onCreate(Activity activity) {
        Log.i(logTag, "onCreate");
        pid = AppConfig.getInstance().getConfigValue("pid");
        gid = AppConfig.getInstance().getConfigValue("gid");
    	Log.i(logTag, "pid======"+pid+"&&gid========="+gid);
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i(logTag, "onDestroy");
        appContext = null;
    }
    
    @Override
    public void onNewIntent(Intent intent) {
        Log.i(logTag, "onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(logTag, "onPause");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(logTag, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(logTag, "onResume");
        
        //从支付返回时，回调支付成功
        if(PayAdapter.getInstance().isAtPay()) {
            PayAdapter.getInstance().setAtPay(false);
            PayAdapter.getInstance().paySuccessed();
        }
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(logTag, "onStart");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(logTag, "onStop");
    }
}
