package com.example.xykjsdk;

import android.content.Context;

/**
 * Looks resources up by name in the application's package, so the SDK needs no generated R.
 */
public class MResource {
    /**
     * Returns 0 when no resource of that type and name exists.
     */
    public static int getIdByName(Context context, String resourceType, String name) {
        return context.getResources().getIdentifier(name, resourceType, context.getPackageName());
    }
}
