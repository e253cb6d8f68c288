/*
 * Lazily builds one Volley RequestQueue on the application context and adds Gson requests to it.
 * ImageManager also gets its queue from getRequestQueue, so requests and image loads share the one
 * queue.
 */
package com.calredor.net;

import com.android.volley.RequestQueue;
import com.android.volley.request.GsonRequest;
import com.android.volley.toolbox.Volley;
import com.calredor.MusicApplication;

/**
 * Sends requests through the app's one Volley queue, made on first use.
 */
public class HttpManager {

    private static RequestQueue sRequestQueue;

    /**
     * The method is synchronized so that two first callers can't create two queues.
     */
    static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(MusicApplication.get());
        }
        return sRequestQueue;
    }

    public void addRequest(GsonRequest<?> request) {
        getRequestQueue().add(request);
    }
}
