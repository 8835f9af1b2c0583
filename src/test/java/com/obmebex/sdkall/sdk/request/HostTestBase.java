/*
 * Before each test, the QYRequest and SDKManager singletons are nulled by reflection, YSDKApi is
 * reset and an SdkServer becomes the server URL. A fresh QYRequest is then built whose host
 * listener writes each callback as text into events. After each test, the static login and
 * recharge dialogs are closed and the server stops. The helpers cover looper waits, QQ login, pay
 * after login, role reports and button taps.
 */
package com.obmebex.sdkall.sdk.request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverex.channel.SDKManager;
import com.dalverex.channel.constants.SDKConstants;
import com.dalverex.server.SdkServer;
import com.dalverex.ysdklibrary.openapi.tools.YsdkLoginDialog;
import com.dalverex.ysdklibrary.openapi.tools.YsdkRechargeDialog;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays the aggregator host: an Activity, the SDK server stand-in and QYRequest with a listener
 * that records every callback. The SDK's singletons are new for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    /**
     * A thread-safe list, since callbacks may be added from other threads while the test thread
     * reads it; entries read like "onLoginSuccess 1_p1".
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected SdkServer server;
    protected Activity activity;
    protected QYRequest request;

    @Before
    public void startHost() throws Exception {
        // Nulling the static instance fields makes getInstance build new objects, so no state from
        // one test reaches the next.
        clearStatic(QYRequest.class, "instance");
        clearStatic(SDKManager.class, "instance");
        YSDKApi.reset();
        server = new SdkServer();
        // Every request the test makes goes to this server's URL.
        SDKConstants.serverUrl = server.getUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        request = QYRequest.getInstance(activity);
        request.setTargetsdkListener(new OnThirdSdkListener() {
            public void onInitSucces() { events.add("onInitSucces"); }
            public void onLoginSuccess(CallbackInfo info) { events.add("onLoginSuccess " + info.userId); }
            public void onLoginFail(String msg, int code) { events.add("onLoginFail " + msg + " " + code); }
            public void onLogoutSuccess() { events.add("onLogoutSuccess"); }
            public void onPaySuccess(String orderId) { events.add("onPaySuccess " + orderId); }
            public void onPayFail(String msg, int code) { events.add("onPayFail " + msg + " " + code); }
            public void onExitSuccess() { events.add("onExitSuccess"); }
        });
    }

    @After
    public void stopHost() {
        // These dialogs live in static fields and would otherwise stay open into the next test.
        YsdkLoginDialog.toDismiss();
        YsdkRechargeDialog.toDismiss();
        server.stop();
    }

    private static void clearStatic(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        // A null target in Field.set addresses the static field.
        f.set(null, null);
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most 5 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round moves the main looper's clock forward 100 ms, so delayed posts such as the
        // one-second auto login fire. It then sleeps 10 ms of real time so other threads can
        // answer. After 500 rounds, the last check fails with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected void waitForEvent(String event) throws InterruptedException {
        waitFor(() -> events.contains(event));
    }

    /** The player signs in on YSDK's screen with the QQ button of the SDK's login dialog. */
    protected void loginWithQq(String openId) throws InterruptedException {
        YSDKApi.setAccount(openId);
        request.doThirdLogin(null);
        // Idling runs what doThirdLogin posted, so the login dialog exists before the QQ button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        tap(ShadowDialog.getLatestDialog(), "QQ");
        // The host sees the user id as "1_" followed by the open id.
        waitForEvent("onLoginSuccess 1_" + openId);
    }

    /** Init, QQ login, a role entering the game, then a pay of that many yuan. */
    protected void payAfterLogin(int yuan) throws InterruptedException {
        request.doThridInit(null);
        loginWithQq("p1");
        reportRole(1);
        QYPayInfo payInfo = new QYPayInfo();
        payInfo.setMoney(yuan);
        payInfo.setProductName("gold");
        ChargeResult charge = new ChargeResult();
        charge.orderId = "cp-1";
        request.doThirdPay(payInfo, charge, null);
    }

    protected void reportRole(int type) {
        RoleInfos role = new RoleInfos();
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setServerId("s1");
        role.setServerName("server 1");
        role.setInfoType(type);
        request.sdkRoleInfo(role);
    }

    /** Taps the button of the dialog with that text. */
    protected static void tap(Dialog dialog, String text) {
        // The search starts at the decor view, so any TextView in the dialog's window, Buttons
        // included, can match.
        View button = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no button " + text, button != null);
        button.performClick();
        // Idling lets any work the click posted to the main thread run before the test checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches as well as a
        // plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order, and the first view with the text wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
