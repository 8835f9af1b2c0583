/*
 * init must run before any toast, because show reads sContext only when the posted runnable runs
 * on the main thread. init keeps the application context rather than the one passed in, so the
 * calling activity itself is not retained.
 */
package com.dalverex.libcommon.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the main thread, whatever thread calls; the context is kept at init.
 */
public class ToastUitl {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // Always posts, even from the main thread, so the toast appears only after the current
        // main-thread work finishes.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sContext, msg, duration).show();
            }
        });
    }
}
