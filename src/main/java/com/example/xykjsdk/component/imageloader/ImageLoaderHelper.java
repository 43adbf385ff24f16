package com.example.xykjsdk.component.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader set-up: the loader is initialised on first use, and getOptions() gives the
 * display options of the SDK's images (cached in memory and on disk).
 */
public class ImageLoaderHelper {

    public ImageLoaderHelper(Context context) {
        // ImageLoader is one instance per process. It is initialised once, and later helpers reuse
        // the first configuration.
        if (!ImageLoader.getInstance().isInited()) {
            // The application context keeps the loader from holding on to an activity.
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
        }
    }

    /**
     * Builds new options on every call.
     */
    public DisplayImageOptions getOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
