/*
 * Process-wide singleton wrapping a Handler on the main Looper, so Runnables passed to post or
 * postDelayed run on the UI thread whatever thread calls them; postDelayed's delay is in
 * milliseconds.
 */
package com.calredor.appservice;

import android.os.Handler;
import android.os.Looper;

public class UIService {

    private static final String TAG = UIService.class.getName();
    private static final UIService INST = new UIService();
    private final Handler handler;

    private UIService() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static UIService get() {
        return INST;
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long duration) {
        handler.postDelayed(r, duration);
    }

}
