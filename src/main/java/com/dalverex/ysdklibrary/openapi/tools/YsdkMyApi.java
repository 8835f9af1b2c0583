/*
 * Holds the YSDK listeners in static fields and provides the account actions their callbacks take:
 * logout, logging a successful login, reopening the login choice and showing an anti-addiction
 * notice. The dialog methods use SDKManager's game activity, so that activity must be set first.
 * They must also run on the main thread, as Android dialogs need.
 */
package com.dalverex.ysdklibrary.openapi.tools;

import android.app.AlertDialog;

import com.dalverex.channel.SDKManager;
import com.dalverex.libcommon.tools.LogUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.user.UserListener;

/**
 * The listeners registered with YSDK, and the account actions the callbacks take.
 */
public class YsdkMyApi {
    /**
     * These are static, so the listeners last as long as the class and other code can call them
     * directly; PayTest calls sPayListener.OnPayNotify this way.
     */
    public static BuglyListener sBuglyListener;
    public static UserListener sUserListener;
    public static PayListener sPayListener;
    public static AntiAddictListener sAntiAddictListener;
    public static AntiRegisterWindowCloseListener sRegisterWindowCloseListener;

    public static void userLogout() {
        YSDKApi.logout();
    }

    public static void userLoginSuc() {
        LogUtil.d("YSDK login success");
    }

    /**
     * The woken account differs from the logged-in one: log out and let the player pick.
     */
    public static void choseUserToLogin() {
        // Logging out first leaves no session open, so the choice made in the dialog starts from
        // no login.
        userLogout();
        YsdkLoginDialog.toShow(SDKManager.getInstance().getGameActivity(), new YsdkLoginListener() {
            @Override
            public void qqLogin() {
                YSDKApi.login(ePlatform.QQ);
            }

            @Override
            public void wxLogin() {
                YSDKApi.login(ePlatform.WX);
            }
        });
    }

    //防沉迷指令
    public static void executeInstruction(AntiAddictRet ret) {
        // The positive button has no listener, so tapping it only closes the dialog, as
        // AlertDialog does by default.
        new AlertDialog.Builder(SDKManager.getInstance().getGameActivity())
                .setTitle(ret.title)
                .setMessage(ret.content)
                .setPositiveButton("确定", null)
                .show();
    }
}
