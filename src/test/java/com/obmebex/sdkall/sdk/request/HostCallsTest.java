/*
 * Runs QYRequest's host-facing calls through HostTestBase and checks what reaches YSDK, the host
 * listener and the screen. Init registers the YSDK listeners and drops a stored login. Exit needs
 * the dialog's confirm. Role reports are kept for later pays, and lifecycle calls pass through.
 * The anti-addiction, relation, crash and screen-capture callbacks answer as expected.
 */
package com.obmebex.sdkall.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dalverex.ysdklibrary.openapi.tools.SPUtils;
import com.dalverex.ysdklibrary.openapi.tools.YSDKCallback;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.share.ShareApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HostCallsTest extends HostTestBase {

    @Test
    public void initRegistersWithYsdkAndLogsOutStored3302Login() throws Exception {
        // Sets up a stored login marked with the 3302 flag, an open key and a live QQ login; init
        // must clear all of them.
        SPUtils.putIsLogin3302(activity, true);
        SPUtils.putOpenkey(activity, "key");
        YSDKApi.setAccount("p1");
        YSDKApi.login(ePlatform.QQ);
        request.doThridInit(null);
        // Init reports only onInitSucces; clearing the stored login sends no login or logout event
        // to the host.
        assertEquals("[onInitSucces]", events.toString());
        assertTrue(YSDKApi.getUserListener() instanceof YSDKCallback);
        assertTrue(YSDKApi.getScreenCapturer() != null);
        assertTrue(ShareApi.getInstance().getShareCallBack() != null);
        assertFalse(SPUtils.getIsLogin3302(activity));
        assertNull(SPUtils.getOpenkey(activity));
        assertEquals(ePlatform.None, YSDKApi.getLoginPlatform());
        assertEquals("1.0.2", request.getSDKVersionName());
        assertEquals("500068", request.getTargetPlatgormId());
    }

    @Test
    public void exitConfirmedReachesHost() throws Exception {
        request.doThridInit(null);
        request.doThridExit(null);
        // The exit event reaches the host only after the dialog's "确定" button is tapped.
        tap(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("[onInitSucces, onExitSuccess]", events.toString());
    }

    @Test
    public void roleReportsKeepRoleForPay() {
        request.doThridInit(null);
        // Each report, with info types 0 to 3, replaces the stored RoleInfos, and its type stays
        // readable for the pay.
        for (int type = 0; type <= 3; type++) {
            reportRole(type);
            assertEquals(type, QYRequest.roleInfos.getInfoType());
        }
    }

    @Test
    public void lifecycleReachesPluginAndActivityResultsReachYsdk() {
        request.doThridInit(null);
        // None of these lifecycle calls is asserted on directly; the test checks that they run
        // without throwing and that the activity result's request code 42 reaches YSDKApi.
        request.onStart(activity);
        request.onResume(activity);
        request.onPause(activity);
        request.onStop(activity);
        request.onReStart(activity);
        request.onNewIntent(activity, new Intent());
        request.onActivityResult(activity, 42, Activity.RESULT_OK, new Intent());
        request.sdkDestroy();
        assertEquals(42, YSDKApi.getLastActivityRequestCode());
    }

    @Test
    public void antiAddictionRelationAndCrashCallbacks() throws Exception {
        request.doThridInit(null);
        AntiAddictRet ret = new AntiAddictRet();
        ret.ret = 1;
        ret.title = "健康提示";
        ret.content = "今日游戏时间已到";
        // With ret 1, the time-limit notice shows no dialog; with ret 0, the login-limit notice
        // shows an AlertDialog with the notice's title and content.
        YSDKApi.getAntiAddictListener().onTimeLimitNotify(ret);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ret.ret = 0;
        YSDKApi.getAntiAddictListener().onLoginLimitNotify(ret);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("今日游戏时间已到", shadowOf(dialog).getMessage().toString());
        assertEquals("健康提示", shadowOf(dialog).getTitle().toString());

        YSDKApi.getAntiRegisterWindowCloseListener().onWindowClose();
        // The main looper is idled before the toast is read, so work posted by the window-close
        // callback has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请重新登录游戏", ShadowToast.getTextOfLatestToast());

        YSDKApi.getUserListener().OnRelationNotify(new com.tencent.ysdk.module.user.UserRelationRet());
        // The relation notice must be accepted without error, and the crash extras text must begin
        // with a fixed prefix.
        assertTrue(YSDKApi.getBuglyListener().OnCrashExtMessageNotify().startsWith("new Upload extra crashing message"));
    }

    @Test
    public void screenCapturerReturnsWindowLessStatusBar() {
        request.doThridInit(null);
        // Example: a 1080x1920 screen whose visible frame starts at 72 gives a 1080x1848 bitmap,
        // which is the window less the status bar.
        Bitmap bitmap = YSDKApi.getScreenCapturer().caputureImage();
        android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        android.graphics.Rect frame = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        assertEquals(metrics.widthPixels, bitmap.getWidth());
        assertEquals(metrics.heightPixels - frame.top, bitmap.getHeight());
    }
}
