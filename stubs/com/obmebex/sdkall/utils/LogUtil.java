// Stand-in for the aggregator host SDK (not part of this project): logging.
package com.obmebex.sdkall.utils;

import android.util.Log;

public class LogUtil {

    public static void log(String msg) {
        Log.d("sdkall", msg);
    }
}
