package com.example.xykjsdk.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id that needs no privileged permission.
 */
public class ShebeiUtil {
    public static String getDeviceId(Context context) {
        // Needs no permission. On Android 8 and later the value also differs per app signing key.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
