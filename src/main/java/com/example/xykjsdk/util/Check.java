package com.example.xykjsdk.util;

/**
 * Guards against double clicks.
 */
public class Check {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true when the click may go through: the last allowed click was at least a second ago
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Only allowed clicks move lastClickTime, so the second is measured from the last click
        // that went through. This state is static and shared by every caller.
        if (now - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
