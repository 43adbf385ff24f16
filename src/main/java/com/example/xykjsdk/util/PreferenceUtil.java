package com.example.xykjsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's cached values (account, pid, gid, uid, ...) in the app's shared preferences.
 */
public class PreferenceUtil {
    /**
     * All SDK keys share this one file, and the tests read it under the same name.
     */
    private static final String NAME = "xykjsdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** @return the value, or null when none is stored */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void removeKey(Context context, String key) {
        // Removing a key that is not stored changes nothing.
        prefs(context).edit().remove(key).apply();
    }
}
