/*
 * Fronts the hierarchy viewer's window server, a debugging host that isn't here: this class keeps
 * the registered windows and the focused one, and no more; nothing serves them.
 */
package com.calredor.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ViewServer {

    private static ViewServer sServer;

    private final List<Activity> mWindows = new ArrayList<>();
    private Activity mFocusedWindow;

    /**
     * context is unused. One instance serves the whole process.
     */
    public static synchronized ViewServer get(Context context) {
        if (sServer == null) {
            sServer = new ViewServer();
        }
        return sServer;
    }

    public synchronized void addWindow(Activity activity) {
        // Duplicates are kept, so an activity added twice needs two removes.
        mWindows.add(activity);
    }

    public synchronized void removeWindow(Activity activity) {
        mWindows.remove(activity);
        // Removing the focused window also clears focus, so the removed activity isn't held here
        // any longer.
        if (mFocusedWindow == activity) {
            mFocusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        // The activity isn't checked against the registered windows.
        mFocusedWindow = activity;
    }
}
