/*
 * Logs under one fixed tag: d at debug level, e at error level and openLog at info level.
 */
package com.dalverex.libcommon.tools;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "DalveRex";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void openLog(String msg) {
        Log.i(TAG, msg);
    }
}
