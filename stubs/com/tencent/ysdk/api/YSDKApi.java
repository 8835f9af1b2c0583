// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): the entry point; callbacks come on the main thread.
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.UUID;

public final class YSDKApi {
    private static final String TAG = "YSDKApi";

    private static String mainActivity;
    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static AntiAddictListener antiAddictListener;
    private static AntiRegisterWindowCloseListener antiRegisterWindowCloseListener;
    private static IScreenImageCapturer screenCapturer;
    private static int lastActivityRequestCode = -1;
    private static String account;
    private static boolean nextRechargePaid;
    private static ePlatform loginPlatform = ePlatform.None;
    private static String lastRechargeSaveValue;

    private YSDKApi() {
    }

    public static void init() {
        Log.d(TAG, "init");
    }

    public static synchronized void setMainActivity(String activityName) {
        mainActivity = activityName;
    }

    public static synchronized void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static synchronized UserListener getUserListener() {
        return userListener;
    }

    public static synchronized void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static synchronized BuglyListener getBuglyListener() {
        return buglyListener;
    }

    public static synchronized void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    public static synchronized AntiAddictListener getAntiAddictListener() {
        return antiAddictListener;
    }

    public static synchronized void setAntiRegisterWindowCloseListener(AntiRegisterWindowCloseListener listener) {
        antiRegisterWindowCloseListener = listener;
    }

    public static synchronized AntiRegisterWindowCloseListener getAntiRegisterWindowCloseListener() {
        return antiRegisterWindowCloseListener;
    }

    public static synchronized void setScreenCapturer(IScreenImageCapturer capturer) {
        screenCapturer = capturer;
    }

    public static synchronized IScreenImageCapturer getScreenCapturer() {
        return screenCapturer;
    }

    public static synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastActivityRequestCode = requestCode;
    }

    public static synchronized int getLastActivityRequestCode() {
        return lastActivityRequestCode;
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
            long fight, long level, long roleCreateTime, HashMap<String, String> params) {
        Log.d(TAG, "reportGameRoleInfo zone=" + zoneId + "/" + zoneName + " role=" + roleId + "/" + roleName
                + " fight=" + fight + " level=" + level + " created=" + roleCreateTime + " params=" + params);
    }

    public static void setAntiAddictGameStart() {
        Log.d(TAG, "setAntiAddictGameStart");
    }

    /**
     * Unlike YSDK, which hands sign-in to the QQ or WeChat app, this stub shows no screen and
     * answers at once from the account given to setAccount. It posts the result to the main
     * looper. With no account, or with ePlatform.None, it reports a failure and leaves
     * loginPlatform unchanged.
     */
    public static synchronized void login(ePlatform p) {
        deliverLogin(p);
    }

    public static synchronized void autoLogin() {
        deliverLogin(loginPlatform);
    }

    public static synchronized void logout() {
        loginPlatform = ePlatform.None;
    }

    /**
     * Unlike YSDK, which opens its payment screen, this stub shows nothing and posts a result
     * straight away. The result is paid only for the first call after setNextRechargePaid, because
     * this call clears that flag. saveValue must parse as an int, or Integer.parseInt throws
     * NumberFormatException before the listener is called.
     */
    public static synchronized void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
            String ysdkExt, final PayListener listener) {
        lastRechargeSaveValue = saveValue;
        final PayRet ret = new PayRet();
        ret.ret = 0;
        ret.payState = nextRechargePaid ? 0 : 1;
        ret.msg = nextRechargePaid ? "paid" : "not paid";
        ret.realSaveNum = Integer.parseInt(saveValue);
        ret.platform = loginPlatform.val();
        nextRechargePaid = false;
        if (listener != null) {
            post(() -> listener.OnPayNotify(ret));
        }
    }

    public static synchronized void setAccount(String openId) {
        account = openId;
    }

    public static synchronized void setNextRechargePaid() {
        nextRechargePaid = true;
    }

    public static synchronized String getMainActivity() {
        return mainActivity;
    }

    public static synchronized ePlatform getLoginPlatform() {
        return loginPlatform;
    }

    public static synchronized String getLastRechargeSaveValue() {
        return lastRechargeSaveValue;
    }

    public static synchronized void reset() {
        mainActivity = null;
        userListener = null;
        buglyListener = null;
        antiAddictListener = null;
        antiRegisterWindowCloseListener = null;
        screenCapturer = null;
        lastActivityRequestCode = -1;
        account = null;
        nextRechargePaid = false;
        loginPlatform = ePlatform.None;
        lastRechargeSaveValue = null;
        ShareApi.getInstance().regShareCallBack(null);
    }

    private static void deliverLogin(ePlatform p) {
        final UserLoginRet ret = new UserLoginRet();
        ret.platform = p.val();
        if (account == null || p == ePlatform.None) {
            ret.flag = 3100;
            ret.msg = "not signed in";
        } else {
            ret.flag = 0;
            ret.msg = "success";
            ret.open_id = account;
            ret.nick_name = "player_" + account;
            ret.accessToken = UUID.randomUUID().toString().replace("-", "");
            ret.payToken = UUID.randomUUID().toString().replace("-", "");
            ret.pf = "ysdk-" + p.name().toLowerCase();
            ret.pf_key = UUID.randomUUID().toString().replace("-", "");
            loginPlatform = p;
        }
        final UserListener listener = userListener;
        if (listener != null) {
            post(() -> listener.OnLoginNotify(ret));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
