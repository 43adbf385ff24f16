/* Stand-in for the host SDK (com.quicksdk), the program that loads this channel adapter: a plain
 * stand-in with only what the adapter calls, so that the adapter can run. */
package com.quicksdk.ex;

import android.util.Log;

/** The host's error report: here, the error is logged with the place it was caught. */
public class ExCollector {
    public static void reportError(Throwable error, ExNode node) {
        Log.e("ExCollector", "error at " + node, error);
    }
}
