/* Stand-in for the host SDK (com.quicksdk), the program that loads this channel adapter: a plain
 * stand-in with only what the adapter calls, so that the adapter can run. */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
    void init(Activity activity);

    void exit(Activity activity);

    void checkUpdate(Activity activity);

    boolean isShowExitDialog();

    String getChannelSdkVersion();

    String getSdkSubVersion();
}
