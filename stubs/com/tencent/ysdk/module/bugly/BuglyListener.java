// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): the listener asked for extra crash-report data.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
