/*
 * Handles channel init and exit and reports both to the QuickSDK notifiers. init registers a
 * listener for codes from the channel SDK, where 1006 triggers a logout report, then reports
 * success at once. exit stops the same service that PayAdapter.pay starts and then reports
 * success. Failures in either path are recorded with ExCollector and passed to the matching
 * notifier through a String or Throwable overload. printThrowableInfo is shared with PayAdapter
 * for logging stack traces.
 */
package com.quicksdk.apiadapter.you979;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.example.xykjsdk.XinyouListener;
import com.example.xykjsdk.XinyouManagerListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
    final int initRequestCode = 1000;
    /**
     * Static copy of ActivityAdapter.logTag taken once when this class initializes; it is not
     * refreshed afterwards.
     */
    static String logTag = ActivityAdapter.logTag;
    /**
     * Private and set by no method here, so isShowExitDialog returns false.
     */
    private boolean showExitDialog = false;

    public SdkAdapter() {
    }
    
    private static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();
        private AdapterHolder() {}
    }
    
    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }
    
    @Override
    public void checkUpdate(Activity activity) {
        
    }

    @Override
    public void exit(Activity activity) {
        Log.d(logTag, "exit");
        try {
            // 将exit方法直接传给渠道SDK。
            Intent intent=new Intent();
	 		// Uses the same class name that PayAdapter.pay starts, so exit stops that service;
	 		// success is reported right after, without waiting.
	 		intent.setClassName(activity.getApplication(), "com.example.xykjsdk.ui.ball.XinyouBallsActivity");
	 		activity.stopService(intent);
            exitSuccessed();
        } catch (Exception ex) {
            
            //自动记录异常, 如果需要关闭请将此行代码注释
            ExCollector.reportError(ex, ExNode.EXIT);
            
            // 将异常传入返回，渠道商根据具体情况决定如何返回上层。
            exitFailed(ex);
        }
    }
    
    /**
     * A null message becomes an empty string before it reaches the notifier; the Throwable
     * overload passes the exception message instead.
     */
    public void exitFailed(String msg) {
        Log.e(logTag, "exit failed :" + msg);
        if(QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(msg == null ? "" : msg, "");
        }
    }

    public void exitFailed(Throwable ex) {
        Log.e(logTag, "exit failed");
        printThrowableInfo(ex);
        if(QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void exitSuccessed() {
        Log.d(logTag, "exit successed");
        if(QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        } 
    }
    
    /**
     * Fixed values: channel SDK version "1.0.8" and sub-version "2".
     */
    @Override
    public String getChannelSdkVersion() {
        // 提供渠道SDK版本的接口；没有版本信息的SDK留空，用最新的为准
    	return "1.0.8";
    	
    }

    @Override
    public String getSdkSubVersion() {
        //渠道子版本
    	String verSub = "2";
    	
        return verSub;
    }

    @Override
    public void init(Activity activity) {
        Log.d(logTag, "init");
        try {
            // 将init方法直接传给渠道SDK。 
        	XinyouManagerListener.getInstance().setConnectionStateListener(new XinyouListener() {
				
				@Override
				public void demo(int code) {
					// Codes 1003 and 1004 are ignored, 1006 reports a logout through UserAdapter,
					// 1008 only logs a role upload, and any other code falls to default.
					switch (code) {
					case 1003:
					case 1004:
						break;
					case 1006:
						UserAdapter.getInstance().logoutSuccessed();
						break;
					case 1008:
						Log.d(logTag, "上传角色数据成功");
						break;
					default:
						break;
					}
				}
			});
            // Success is reported once the listener is registered; nothing waits for a reply from
            // the channel.
            initSuccessed();
        } catch (Exception ex) {
            
            //自动记录异常, 如果需要关闭请将此行代码注释
            ExCollector.reportError(ex, ExNode.INIT);
            
            // 将异常传入返回，渠道商根据具体情况决定如何返回上层。
            initFailed(ex);
        }
    }

    public void initFailed(final String msg) {
        Log.e(logTag, "init failed" + ":" + msg);
        if(QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(msg == null ? "" : msg, "");
        }
   }

    public void initFailed(Throwable ex) {
        Log.e(logTag, "init failed");
        printThrowableInfo(ex);
        
        if(QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void initSuccessed() {
        Log.d(logTag, "init successed");
        if(QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        } 
    }
    
    /**
     * 是否显示渠道退出对话框
     * @return boolean
     */
    @Override
    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    /**
     * Writes the stack trace into a StringWriter so it reaches Logcat as one error entry between
     * begin and end markers.
     */
    public static void printThrowableInfo(Throwable ex) {
        Log.e(logTag, "====printThrowableInfo begin====");
        
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);

        Log.e(logTag, writer.toString());
        Log.e(logTag, "====printThrowableInfo end====");
    }
}
