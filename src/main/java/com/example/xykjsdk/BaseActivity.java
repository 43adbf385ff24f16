package com.example.xykjsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the SDK's screens. currentActivity is the screen in front: HttpService hands every server
 * answer to it, so it is set when a screen is created and again whenever one resumes.
 */
public class BaseActivity extends Activity {
    public static BaseActivity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also set here, not only in onResume, so a screen counts as front from creation, before
        // its first resume.
        currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }
}
