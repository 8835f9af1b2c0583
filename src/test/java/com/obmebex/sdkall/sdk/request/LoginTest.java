/*
 * Checks QYRequest's login paths through the YSDKCallback registered at init. These cover a QQ
 * login that reaches the host with the server's user id and stored keys, a rejected token and a
 * server refusal. They also cover each YSDK login and wakeup flag, the stored-login auto login,
 * logout and showLogin. loggedIn gives most tests a QQ login with events cleared, so each test
 * asserts only what its own steps cause.
 */
package com.obmebex.sdkall.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalverex.channel.SDKManager;
import com.dalverex.libcommon.model.UserInfo;
import com.dalverex.ysdklibrary.openapi.tools.SPUtils;
import com.dalverex.ysdklibrary.openapi.tools.YSDKCallback;
import com.dalverex.ysdklibrary.openapi.tools.YsdkLoginDialog;
import com.obmebex.sdkall.response.Response;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends HostTestBase {

    private YSDKCallback ysdkCallback() {
        // The cast holds only after doThridInit, which registers a YSDKCallback as YSDK's user
        // listener.
        return (YSDKCallback) YSDKApi.getUserListener();
    }

    private boolean loginDialogShown() {
        // True only when the newest dialog is a YsdkLoginDialog that is still on screen.
        return ShadowDialog.getLatestDialog() instanceof YsdkLoginDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    /** Logged in over QQ, with the events so far cleared. */
    private void loggedIn() throws InterruptedException {
        request.doThridInit(null);
        loginWithQq("p1");
        events.clear();
    }

    @Test
    public void initThenQqLoginReachesHostWithServerUid() throws Exception {
        request.doThridInit(null);
        loginWithQq("p1");
        assertEquals("[onInitSucces, onLoginSuccess 1_p1]", events.toString());
        // The main activity name handed to YSDK is the host Activity's class name.
        assertEquals(activity.getClass().getName(), YSDKApi.getMainActivity());
        assertEquals("p1", SPUtils.getOpenId(activity));
        assertEquals("QQ", SPUtils.getLoginType(activity));
        assertTrue(SPUtils.getOpenkey(activity) != null);
        assertFalse(loginDialogShown());
    }

    @Test
    public void rejectedTokenAndServerRefusal() throws Exception {
        loggedIn();
        // A login success with an empty token reaches the host as onLoginFail "token is empty"
        // with code 16.
        SDKManager.getInstance().getLoginListener().onLoginSuccess(new UserInfo("1_p1", ""));
        assertEquals("[onLoginFail token is empty 16]", events.toString());

        events.clear();
        Response empty = new Response();
        empty.setCode(16);
        empty.setMessage("empty");
        // A server answer with code 16 reaches the host as onLoginFail with the answer's own
        // message and code.
        request.loadEmptyData2(1, empty);
        assertEquals("[onLoginFail empty 16]", events.toString());

        // doInLogin with empty values brings back the login dialog and clears the stored open key,
        // login type and pay key.
        ysdkCallback().doInLogin(null, "", "", "QQ");
        waitFor(this::loginDialogShown);
        assertNull(SPUtils.getOpenkey(activity));
        assertNull(SPUtils.getLoginType(activity));
        assertNull(SPUtils.getPaykey(activity));
    }

    @Test
    public void loginFlagsOtherThanZero() throws Exception {
        loggedIn();
        int[] flags = {1001, 1002, 3105, 9999};
        String[] toasts = {"用户取消授权", "QQ登录失败，请重试", "您已退出登录，请重新登录", null};
        for (int i = 0; i < flags.length; i++) {
            // The key is set again before each flag, so each round shows that its own flag clears
            // it.
            SPUtils.putOpenkey(activity, "key");
            ShadowToast.reset();
            UserLoginRet ret = new UserLoginRet();
            ret.flag = flags[i];
            ret.platform = 1;
            ysdkCallback().OnLoginNotify(ret);
            shadowOf(Looper.getMainLooper()).idle();
            // 9999 shows no toast, so the latest toast is null; the reset above keeps an earlier
            // round's toast from showing up here.
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertNull(SPUtils.getOpenkey(activity));
            assertEquals(ePlatform.None, YSDKApi.getLoginPlatform());
        }
        // Only three of the four flags reach the host, each as onLoginFail with code -26.
        assertEquals("[onLoginFail 登录失败 -26, onLoginFail 登录失败 -26, onLoginFail 登录失败 -26]", events.toString());
    }

    @Test
    public void storedLoginAutoLogsInAfterOneSecond() throws Exception {
        loggedIn();
        request.doThirdLogin(null);
        // With the login stored by loggedIn, no dialog appears; waitForEvent moves the clock past
        // the delay before the auto login.
        waitForEvent("onLoginSuccess 1_p1");
        assertFalse(loginDialogShown());
    }

    @Test
    public void wakeupFlags() throws Exception {
        loggedIn();
        WakeupRet ret = new WakeupRet();
        ret.flag = 3302;
        ysdkCallback().OnWakeupNotify(ret);
        // 3302 sets the stored flag and keeps the QQ login.
        assertTrue(SPUtils.getIsLogin3302(activity));
        assertEquals(ePlatform.QQ, YSDKApi.getLoginPlatform());

        ret.flag = 3303;
        ysdkCallback().OnWakeupNotify(ret);
        assertEquals(ePlatform.None, YSDKApi.getLoginPlatform());
        // 3303 logs out and shows the login dialog, as choseUserToLogin does, without any host
        // event.
        assertTrue(loginDialogShown());
        assertTrue(events.isEmpty());

        for (int flag : new int[]{3301, 1}) {
            SPUtils.putOpenkey(activity, "key");
            ret.flag = flag;
            ysdkCallback().OnWakeupNotify(ret);
            // 3301 and 1 each clear the open key and send the host one onLoginFail -26.
            assertNull(SPUtils.getOpenkey(activity));
        }
        assertEquals("[onLoginFail 登录失败 -26, onLoginFail 登录失败 -26]", events.toString());
    }

    @Test
    public void logoutClearsKeysThenReachesHostAfterHalfSecond() throws Exception {
        loggedIn();
        request.doThridLogout(null);
        assertNull(SPUtils.getOpenkey(activity));
        assertNull(SPUtils.getLoginType(activity));
        assertEquals(ePlatform.None, YSDKApi.getLoginPlatform());
        // The keys and the YSDK login are cleared at once, but onLogoutSuccess arrives only after
        // waitForEvent lets the delay pass.
        assertTrue(events.isEmpty());
        waitForEvent("onLogoutSuccess");
    }

    @Test
    public void showLoginWithStoredKeyLogsOutAndShowsDialog() throws Exception {
        loggedIn();
        ysdkCallback().showLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SPUtils.getOpenkey(activity));
        assertEquals(ePlatform.None, YSDKApi.getLoginPlatform());
        assertTrue(loginDialogShown());
    }
}
