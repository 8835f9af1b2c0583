/*
 * Runs QYRequest.doThirdPay after an init, a QQ login and a role report, against SdkServer's
 * balance and YSDK's recharge. With too little balance, the recharge dialog leads to a YSDK
 * recharge, and a paid recharge is reported to the server. A negative balance skips the dialog,
 * and a large enough balance pays at once. A forged report is refused, and YSDK pay notifications
 * map to host events.
 */
package com.obmebex.sdkall.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalverex.channel.SDKManager;
import com.dalverex.channel.bean.BaseBean;
import com.dalverex.channel.interfaces.CallBack;
import com.dalverex.libnetwork.ApiResponse;
import com.dalverex.channel.constants.SDKConstants;
import com.dalverex.ysdklibrary.openapi.tools.SPUtils;
import com.dalverex.ysdklibrary.openapi.tools.YSDKCallback;
import com.dalverex.ysdklibrary.openapi.tools.YsdkMyApi;
import com.dalverex.ysdklibrary.openapi.tools.YsdkRechargeDialog;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayRet;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends HostTestBase {

    private String orderNo() {
        // The server's order number, taken from the order info SDKManager keeps for the current
        // pay.
        return SDKManager.getInstance().getKrOrderInfo().data.my_order_no;
    }

    @Test
    public void rechargeThroughDialogIsCancelledWhenUnpaid() throws Exception {
        payAfterLogin(6);
        waitFor(() -> YsdkRechargeDialog.rechargeDialog != null);
        tap(ShadowDialog.getLatestDialog(), "支付");
        waitForEvent("onPayFail 支付取消 -35");
        // An unpaid recharge ends as onPayFail "支付取消" -35. The save value YSDK got for the 6-yuan
        // order is "60", and the dialog is closed.
        assertEquals("60", YSDKApi.getLastRechargeSaveValue());
        assertNull(YsdkRechargeDialog.rechargeDialog);
    }

    @Test
    public void paidRechargeReachesHostAndIsReported() throws Exception {
        YSDKApi.setNextRechargePaid();
        payAfterLogin(6);
        waitFor(() -> YsdkRechargeDialog.rechargeDialog != null);
        tap(ShadowDialog.getLatestDialog(), "支付");
        waitForEvent("onPaySuccess cp-1");
        // The server must record a report for this order once YSDK marks the recharge paid.
        waitFor(() -> server.isReported(orderNo()));
    }

    @Test
    public void negativeBalanceRechargesWhatIsLackingWithoutDialog() throws Exception {
        server.setBalance(-1);
        payAfterLogin(6);
        waitForEvent("onPayFail 支付取消 -35");
        // With balance -1, the 6-yuan order gives -1 - 6 = -7, so 7 yuan are lacking; YSDK gets
        // "70" and no dialog is shown.
        assertEquals("70", YSDKApi.getLastRechargeSaveValue());
        assertNull(YsdkRechargeDialog.rechargeDialog);
    }

    @Test
    public void payingFromBalanceReportsAndClosesDialog() throws Exception {
        server.setBalance(10);
        payAfterLogin(6);
        waitFor(() -> YsdkRechargeDialog.rechargeDialog != null);
        // Balance 10 covers the 6-yuan order (10 - 6 = 4), so Pay reports the order and closes the
        // dialog with no YSDK recharge.
        tap(ShadowDialog.getLatestDialog(), "支付");
        waitFor(() -> YsdkRechargeDialog.rechargeDialog == null);
        assertTrue(server.isReported(orderNo()));
        assertNull(YSDKApi.getLastRechargeSaveValue());
    }

    @Test
    public void rejectedPayReportReachesCallerWithMessage() throws Exception {
        payAfterLogin(6);
        waitFor(() -> YsdkRechargeDialog.rechargeDialog != null);
        AtomicReference<String> answer = new AtomicReference<>();
        HashMap<String, Object> param = new HashMap<>();
        param.put("my_order_no", orderNo());
        param.put("vpay_token", "forged");
        // Sends a report with a forged vpay_token straight to the order's notify_url. The server's
        // refusal arrives in onSuccess with its message, not in onError.
        YSDKCallback.payReponse(SDKManager.getInstance().getKrOrderInfo().data.partner_data.notify_url,
                new CallBack<ApiResponse<BaseBean>>() {
                    public void onSuccess(ApiResponse<BaseBean> response) { answer.set(response.body.msg); }
                    public void onError(String response) { answer.set("error " + response); }
                }, param);
        waitFor(() -> answer.get() != null);
        assertEquals("unknown order or vpay_token", answer.get());
        assertFalse(server.isReported(orderNo()));
    }

    @Test
    public void serverErrorShowsNetworkToast() throws Exception {
        // No connection to this URL succeeds, so the pay request fails and the network toast
        // shows.
        SDKConstants.serverUrl = "http://127.0.0.1:1";
        request.doThridInit(null);
        SPUtils.putLoginType(activity, "QQ");
        reportRole(1);
        request.doThirdPay(new QYPayInfo(), new ChargeResult(), null);
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void payNotifyBranches() throws Exception {
        payAfterLogin(6);
        waitFor(() -> YsdkRechargeDialog.rechargeDialog != null);
        PayRet failed = new PayRet();
        // payState 2 reaches the host as onPayFail "支付失败" -36.
        failed.payState = 2;
        YsdkMyApi.sPayListener.OnPayNotify(failed);
        waitForEvent("onPayFail 支付失败 -36");
        events.clear();
        for (int flag : new int[]{4001, 4002, 3100}) {
            PayRet ret = new PayRet();
            ret.ret = 1;
            ret.flag = flag;
            YsdkMyApi.sPayListener.OnPayNotify(ret);
        }
        // The three flags produce two host events, and the stored open key and the YSDK login are
        // cleared.
        assertEquals("[onPayFail 支付取消 -35, onPayFail 支付失败 -36]", events.toString());
        assertNull(SPUtils.getOpenkey(activity));
        assertEquals(ePlatform.None, YSDKApi.getLoginPlatform());
    }
}
