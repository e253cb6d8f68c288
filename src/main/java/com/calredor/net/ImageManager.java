package com.calredor.net;

import com.android.volley.cache.SimpleImageLoader;

/**
 * The app's one image loader, on the app's request queue.
 */
public class ImageManager {

    private static SimpleImageLoader sImageLoader;

    /**
     * Made once on first call, on HttpManager's queue, so image loads share it with API requests.
     */
    public static synchronized SimpleImageLoader getImageLoader() {
        if (sImageLoader == null) {
            sImageLoader = new SimpleImageLoader(HttpManager.getRequestQueue());
        }
        return sImageLoader;
    }
}
