/*
 * Empty subclass, so this class name runs XYKJWXEntryActivity's behavior unchanged.
 */
package com.quicksdk.apiadapter.you979.wxapi;

import com.example.xykjsdk.ui.xykjwxapi.XYKJWXEntryActivity;

public class WXEntryActivity extends XYKJWXEntryActivity {
}
