/*
 * Extension adapter that supports no functions: isFunctionSupported returns false for any id and
 * callFunction only logs the id and returns an empty string.
 */
package com.quicksdk.apiadapter.you979;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter{
    /**
     * Copied from ActivityAdapter.logTag when the singleton is built, so later changes to that tag
     * do not reach this field.
     */
    private String logTag = ActivityAdapter.logTag;
    
    public ExtendAdapter() {
    }
    
    private static class AdapterHolder {
        static ExtendAdapter instance = new ExtendAdapter();
        private AdapterHolder() {}
    }
    
    public static ExtendAdapter getInstance() {
        return AdapterHolder.instance;
    }
    
    @Override
    public String callFunction(Activity activity, int functionID) {
        Log.d(logTag, "callFunction:" + functionID);
        return "";
    }

    @Override
    public boolean isFunctionSupported(int functionID) {
        return false;
    }
}
