/*
 * Shows toasts from any caller by posting each one to UIService, built on the application context
 * so no Activity is needed. The string overloads show the given text. The resource overloads look
 * up the id only when the posted runnable runs.
 */
package com.calredor.utils;

import android.widget.Toast;

import com.calredor.MusicApplication;
import com.calredor.appservice.UIService;

public class ToastMaker {

    public static void showToastLong(final String str) {
        // Posting defers the toast, so this call returns before the toast appears.
        UIService.get().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MusicApplication.get(), str, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showToastShort(final String str) {
        UIService.get().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MusicApplication.get(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToastLong(final int resid) {
        UIService.get().post(new Runnable() {
            @Override
            public void run() {
                // Because the resource is resolved inside the runnable, an invalid id fails on the
                // posting target, not in the caller.
                MusicApplication application = MusicApplication.get();
                Toast.makeText(application, application.getString(resid), Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showToastShort(final int resid) {
        UIService.get().post(new Runnable() {
            @Override
            public void run() {
                MusicApplication application = MusicApplication.get();
                Toast.makeText(application, application.getString(resid), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
