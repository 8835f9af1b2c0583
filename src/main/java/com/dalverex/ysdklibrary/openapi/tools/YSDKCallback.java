/*
 * Receives YSDK login, wakeup, relation, crash, pay and anti-addiction callbacks and routes them
 * into the channel SDK. A successful login copies the tokens from the login result into public
 * fields and SPUtils. It then calls doInLogin on the main handler, which posts the openid and
 * token to the channel login API and either stores them or clears every stored key and reopens the
 * QQ/WeChat login dialog. Login failures log the user out, null the stored openkey and notify the
 * SDKManager login listener. Pay callbacks go to the pay listener, and a paid order is reported
 * through payReponse to the notify_url held in static mOrderInfo. That report also needs static
 * partner_data set beforehand.
 */
package com.dalverex.ysdklibrary.openapi.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dalverex.channel.SDKManager;
import com.dalverex.channel.bean.BaseBean;
import com.dalverex.channel.bean.Device;
import com.dalverex.channel.bean.LoginBean;
import com.dalverex.channel.bean.OrderBean;
import com.dalverex.channel.constants.SDKConstants;
import com.dalverex.channel.dialog.LoadingDialog;
import com.dalverex.channel.interfaces.CallBack;
import com.dalverex.channel.tools.HttpApi;
import com.dalverex.channel.tools.HttpsParam;
import com.dalverex.libcommon.listener.IPayListener;
import com.dalverex.libcommon.model.OrderInfo;
import com.dalverex.libcommon.tools.ToastUitl;
import com.dalverex.libnetwork.ApiResponse;
import com.dalverex.libnetwork.ApiService;
import com.dalverex.libnetwork.JsonCallback;
import com.dalverex.libnetwork.Request;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.listener.AntiRegisterWindowCloseListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * One instance can be registered for all five YSDK listener types. mContext must be set before any
 * callback arrives, since SPUtils calls and the login dialog use it.
 */
public class YSDKCallback implements UserListener, BuglyListener, PayListener, AntiAddictListener, AntiRegisterWindowCloseListener {
    /**
     * Platform labels stored in the platform field; doInLogin picks mtype by whether the label
     * contains "QQ", so renaming QQ_PLATFORM to text without "QQ" would send mtype 2 for QQ users.
     */
    public String QQ_PLATFORM = "QQ";
    public String WX_PLATFORM = "WECHAT";

    /**
     * These token fields are overwritten by every OnLoginNotify, whatever its flag, and stay empty
     * strings until the first one.
     */
    public String openkey = "";
    public String openId = "";
    public String pf = "";
    public String pfkey = "";
    public String platform = "";
    /**
     * Sent as my_order_no by doPaySuccess and doPayUpdate; nothing in this class assigns it, so it
     * must be set from outside before a payment is reported.
     */
    public String sdkOrdNum = "";
    public String pfPaykey = "";

    public String loginPlatform = "";


    /**
     * Static order data read by payReponse, doPaySuccess and doPayUpdate through
     * data.partner_data; it must be populated before any of them run, because they read its fields
     * directly.
     */
    public static OrderBean mOrderInfo;
    public String callBackUrl;
    /**
     * Added to every payReponse request under the "partner_data" key, replacing any value with
     * that key in the caller's map.
     */
    public static String partner_data;

    public String createkey = "";
    /**
     * Copied from each PayRet before the pay result is examined; stays -1 until the first pay
     * callback.
     */
    public int realSaveNum = -1;
    /**
     * Raw ret.platform value from the latest login notification, kept without mapping to a label.
     */
    public int logintype = -1;

    /**
     * Only logged in this class.
     */
    public int saveValue = -1;

    private Device device;
    public Context mContext;
    public Activity mActivity;

    private List<PayResult> mOrderList = new ArrayList<PayResult>();
    private String OrderInder = "";

    /**
     * Credentials are copied into fields and SPUtils before ret.flag is checked, so a failed login
     * still overwrites pf, pf_key, pay token and openid. All UI work and listener calls are then
     * posted to the main handler.
     */
    @Override
    public void OnLoginNotify(final UserLoginRet ret) {
        Log.d("YSDK_LOGIN", "YSDKCallback#OnLoginNotify>>>" + ret.toString());
        Log.d("YsdkMyApi啊:", "called");
        Log.d("YsdkMyApi啊:", "ret.flag" + ret.flag);
        Log.d("YsdkMyApi啊:", "openId:" + ret.open_id);
        Log.d("YsdkMyApi啊:", ret.toString());
        Log.e("YsdkMyApi啊:", "名字：" + ret.nick_name);
        //参数使用游戏实际参数传入
        YSDKApi.reportGameRoleInfo("zoneId", "zoneName", "roleId", "roleName", 9, 9, 9, null);
        Log.e("来吧", "" + saveValue);
        openkey = ret.getAccessToken();
        openId = ret.open_id;
        pf = ret.pf;
        pfkey = ret.pf_key;
        pfPaykey = ret.getPayToken();
        logintype = ret.platform;

        // Only an exact QQ platform value yields "QQ"; WX and any other value yield "WECHAT".
        platform = (ret.platform == ePlatform.QQ.val()) ? QQ_PLATFORM : WX_PLATFORM;

        //保存到本地
        SPUtils.putPfkey(mContext, pfkey);
        // The openkey itself is not stored here; it is saved only after doInLogin's server check
        // succeeds.
        SPUtils.putPaykey(mContext, pfPaykey);
        SPUtils.putPf(mContext, pf);
        SPUtils.putPayOpenId(mContext, openId);
        // Example: QQ login with openId "abc" sets user name "QQ_abc". For a platform that is
        // neither QQ nor WX, no user name is set.
        if (ret.platform == ePlatform.QQ.val()) {
            //qq
            Log.e("QQ名字", "QQ_" + openId);
            SDKManager.getInstance().setUserName("QQ_" + openId);
        } else if (ret.platform == ePlatform.WX.val()) {
            //微信
            Log.e("WX名字", "WX_" + openId);
            SDKManager.getInstance().setUserName("WX_" + openId);
        }
        // Posted to the main handler because toasts, dialogs and listener callbacks follow. The
        // loading spinner is dismissed first, for every flag.
        SDKManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                YsdkLoginDialog.toDismissLoading();
                switch (ret.flag) {
                    // Success: marks the login in YsdkMyApi, starts anti-addiction timing unless
                    // getLoginType() returns 2, then hands the credentials to doInLogin. No
                    // loading dialog is passed, so doInLogin's dismiss branches are skipped.
                    case 0: {
                        YsdkMyApi.userLoginSuc();
                        //防沉迷 , 通知游戏开始
                        if (ret.getLoginType() != 2) {
                            YSDKApi.setAntiAddictGameStart();
                        }
                        doInLogin(null, openId, openkey, platform);
                        break;
                    }
                // Each non-zero branch logs out of YSDK and stores a null openkey so showLogin
                // will not treat the user as logged in. The cancel and refuse flags call
                // onLoginCancel; the others call onLoginFailed.
                case 1001:
                    ToastUitl.showShort( "用户取消授权");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    Log.e("用户取消授权QQ", SPUtils.getOpenkey(mContext));
                    SDKManager.getInstance().getLoginListener().onLoginCancel();
                    break;
                case 1002:
                    ToastUitl.showShort( "QQ登录失败，请重试");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    SDKManager.getInstance().getLoginListener().onLoginFailed("QQ登录异常，请重试");
                    break;
                case 1003:
                    ToastUitl.showShort( "QQ登录异常，请重试");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    SDKManager.getInstance().getLoginListener().onLoginFailed("QQ登录异常，请重试");
                    break;
                case 1004:
                    ToastUitl.showShort( "手机未安装手Q，请安装后重试");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    SDKManager.getInstance().getLoginListener().onLoginFailed("手机未安装手Q，请安装后重试");
                    break;
                case 1005:
                    ToastUitl.showShort("手机手Q版本太低，请升级后重试");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    SDKManager.getInstance().getLoginListener().onLoginFailed("手机手Q版本太低，请升级后重试");
                    break;
                case 2000:
                    ToastUitl.showShort("手机未安装微信，请安装后重试");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    SDKManager.getInstance().getLoginListener().onLoginFailed("手机未安装微信，请安装后重试");
                    break;
                case 2001:
                    ToastUitl.showShort("手机微信版本太低，请升级后重试");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    SDKManager.getInstance().getLoginListener().onLoginFailed("机微信版本太低，请升级后重试");
                    break;
                case 2002:
                    ToastUitl.showShort("用户取消授权");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    Log.e("用户取消授权wx", SPUtils.getOpenkey(mContext));
                    SDKManager.getInstance().getLoginListener().onLoginCancel();
                    break;
                case 2003:
                    ToastUitl.showShort("用户拒绝了授权，请重试");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    Log.e("用户拒绝了授权,请重试", SPUtils.getOpenkey(mContext));
                    SDKManager.getInstance().getLoginListener().onLoginCancel();
                    break;
                case 2004:
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    SDKManager.getInstance().getLoginListener().onLoginFailed("微信登录失败，请重试");
                    break;
                case 3100:
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    Log.e("YSDKCallback", "您尚未登录或者之前的登录已过期，请重试");
                    SDKManager.getInstance().getLoginListener().onLoginFailed("您尚未登录或者之前的登录已过期，请重试");
                    break;
                case 3104:
                    ToastUitl.showShort( "免登录校验失败，请重启重试");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    SDKManager.getInstance().getLoginListener().onLoginFailed("免登录校验失败，请重启重试");
                    break;
                // This branch and 3101 also close the login dialog itself, not only its loading
                // spinner.
                case 3103:
                    YsdkLoginDialog.toDismissLoading();

                    YsdkLoginDialog.toDismiss();
                    ToastUitl.showShort( "您的账号没有进行实名认证，请完成实名认证后重试");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    SDKManager.getInstance().getLoginListener().onLoginFailed("您的账号没有进行实名认证，请完成实名认证后重试");
                    break;
                case 3101:
                    YsdkLoginDialog.toDismiss();

                    ToastUitl.showShort( "您的账号没有进行实名认证，请实名认证后重试");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    SDKManager.getInstance().getLoginListener().onLoginFailed("您的账号没有进行实名认证，请实名认证后重试");
                    break;
                // Here the listener is notified before the logout and the openkey clear, the
                // reverse of the other branches.
                case 3105:
                    ToastUitl.showShort("您已退出登录，请重新登录");
                    SDKManager.getInstance().getLoginListener().onLoginFailed("退出登录，请重新登录");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    break;
                // Unknown flags fail without a toast but still log out and clear the openkey.
                default:
                    SDKManager.getInstance().getLoginListener().onLoginFailed("登录失败，请重试");
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    break;
            }
            }
        });
    }

    /**
     * Acts only when a non-empty openkey is stored; otherwise it does nothing. When one is stored,
     * it logs out, clears the key, and queues the QQ/WeChat dialog on the game activity's UI
     * thread. Each button starts a YSDK login whose result returns through OnLoginNotify.
     */
    public void showLogin() {
        //如果没有退出登录
        if (!(SPUtils.getOpenkey(mContext) == null) && !TextUtils.isEmpty(SPUtils.getOpenkey(mContext))) {
            Log.e("失败回调3302", "open key is not null");
            //执行退出登录
            YsdkMyApi.userLogout();
            SPUtils.putOpenkey(mContext, null);

            //再显示登录框
            SDKManager.getInstance().getGameActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YsdkLoginDialog.toShow(mContext, new YsdkLoginListener() {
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
            });
            // Runs before the queued dialog appears, since the Runnable above executes later on
            // the UI thread.
            SPUtils.putOpenkey(mContext, null);
            Log.e("再出输出", SPUtils.getOpenkey(mContext) + "----");
        }
    }

    // 拉起代理处理Activity时，会回调如下函数
    @Override
    public void OnWakeupNotify(final WakeupRet ret) {
        // Every wakeup result first updates the stored login platform and calls onLoginCancel. So
        // for 3301 and unknown flags, the listener receives onLoginCancel followed by
        // onLoginFailed.
        Log.e("登录失败回调OnWakeupNotify", "" + ret.flag);
        Log.d("YsdkMyApi啊:", "called");
        Log.d("YsdkMyApi啊:", "flag:" + ret.flag);
        Log.d("YsdkMyApi啊:", "msg:" + ret.msg);
        Log.d("YsdkMyApi啊:", "platform:" + ret.platform);
        AppUtils.updateLoginPlatform(ret.platform);
        SDKManager.getInstance().getLoginListener().onLoginCancel();
        // 3302 only records a flag in SPUtils; the session is kept and no logout happens.
        if (3302 == ret.flag) {
            Log.e("失败回调", "" + ret.flag);
            SPUtils.putIsLogin3302(mContext, true);
        } else if (ret.flag == 3303) {
            // 账号不一致，选择账号登录
            Log.d("YsdkMyApi啊:", "diff account");
            // A mismatched account is handed to YsdkMyApi.choseUserToLogin to resolve, with no
            // logout here.
            YsdkMyApi.choseUserToLogin();
        } else if (ret.flag == 3301) {
            Log.d("YsdkMyApi啊:", "need login");
            YsdkMyApi.userLogout();
            SPUtils.putOpenkey(mContext, null);
            SDKManager.getInstance().getLoginListener().onLoginFailed("登录失败，请重试");
        } else {
            // 其他错误，退出登录
            Log.d("YsdkMyApi啊:", "logout");
            YsdkMyApi.userLogout();
            SPUtils.putOpenkey(mContext, null);
            SDKManager.getInstance().getLoginListener().onLoginFailed("登录失败，请重试");
        }
    }

    @Override
    public void OnRelationNotify(UserRelationRet relationRet) {
        // Builds a debug string and only logs it; no state changes and no listener is called.
        StringBuilder relationStr = new StringBuilder();
        relationStr.append("flag:").append(relationRet.flag).append("\n").append("msg:").append(relationRet.msg)
                .append("\n").append("platform:").append(relationRet.platform).append("\n");

        // A null or empty persons collection is noted in the text instead of being read.
        if (relationRet.persons == null || relationRet.persons.size() <= 0) {
            relationStr.append("relationRet.persons is bad");
        } else {
            // Only the first person is described; any further entries are ignored.
            PersonInfo personInfo = relationRet.persons.firstElement();
            relationStr.append("UserInfoResponse json:").append("\n").append("nick_name: ").append(personInfo.nickName)
                    .append("\n").append("open_id: ").append(personInfo.openId).append("\n").append("userId: ")
                    .append(personInfo.userId).append("\n").append("gender: ").append(personInfo.gender).append("\n")
                    .append("picture_small: ").append(personInfo.pictureSmall).append("\n").append("picture_middle: ")
                    .append(personInfo.pictureMiddle).append("\n").append("picture_large: ")
                    .append(personInfo.pictureLarge).append("\n").append("provice: ").append(personInfo.province)
                    .append("\n").append("city: ").append(personInfo.city).append("\n").append("country: ")
                    .append(personInfo.country).append("\n");
        }
        Log.d("YsdkMyApi啊:", "OnRelationNotify" + relationStr.toString());
    }

    // 发生crash的时候回调这个函数，可以在这里添加一些自定义信息帮助定位
    @Override
    public String OnCrashExtMessageNotify() {
        Log.d("YsdkMyApi啊:", "OnCrashExtMessageNotify called");

        Date nowTime = new Date();
        // The pattern gives local date and time to the second, using the default locale and time
        // zone.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String crashinfo = "new Upload extra crashing message for bugly on " + time.format(nowTime);
        return crashinfo;
    }

    // 发生crash的时候回调这个函数，可以在这里返回一些自定义数据帮助定位
    @Override
    public byte[] OnCrashExtDataNotify() {
        // Returning null supplies no byte payload for the crash report.
        return null;

    }

    // 支付回调
    @Override
    public void OnPayNotify(final PayRet ret) {
        // When ret.ret is 0 the outcome is read from payState; for any other ret.ret it is read
        // from flag instead.
        Log.d("YSDK-支付回调--OnPayNotify", ret.toString());

        final IPayListener payListener = SDKManager.getInstance().getPayListener();
        final OrderInfo orderInfo = SDKManager.getInstance().getOrderInfo();

        final OrderBean krOrderInfo = SDKManager.getInstance().getKrOrderInfo();

        // Recorded for every pay result before branching, including failures.
        realSaveNum = ret.realSaveNum;
        if (ret.ret == 0) {
            switch (ret.payState) {
                case 0:
                    //支付成功

                    if (payListener != null) {
                        // If the SDKManager order has no data or no my_order_no, the method
                        // returns before onSuccess and before doPaySuccess, so nothing is reported
                        // to notify_url. With a null payListener these checks are skipped and
                        // doPaySuccess still runs.
                        if (krOrderInfo.data == null) {
                            return;
                        }
                        if (krOrderInfo.data.my_order_no == null) {
                            return;
                        }
                        payListener.onSuccess(ret.msg, orderInfo.getCpOrderId());

                    }
                    // Reports the completed payment to the order's notify_url through payReponse.
                    doPaySuccess(ret.platform);
                    break;
                case 1:
                    //取消支付

                    if (payListener != null) {
                        // The cancel is reported with an empty message, and the toast is posted to
                        // the main handler.
                        payListener.onCancel("");
                    }
                    SDKManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUitl.showShort("取消支付");
                        }
                    });

                    break;
                case 2:
                    //支付失败

                    if (payListener != null) {
                        payListener.onFailed(orderInfo.getCpOrderId(), "");
                    }
                    SDKManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUitl.showShort("支付失败");
                        }
                    });

                    break;
                // Unknown result: no listener call and no toast.
                case -1:
                    //支付结果未知

                    break;
                // Other payState values only show a toast; the pay listener is not called.
                default:
                    SDKManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUitl.showShort("支付失败");
                        }
                    });
                    break;
            }
        } else {
            // Unlike the posted toasts above, these toasts are shown directly on the thread that
            // delivered the callback.
            switch (ret.flag) {
                // Expired login: logs out and clears the openkey, but the pay listener is not
                // notified.
                case 3100:
                    //登录票据过期，需要重新登录
                    ToastUitl.showShort("登录态过期，请重新登录");
                    Log.e("YSDKCallback-登录态过期", ret.toString());
                    YsdkMyApi.userLogout();
                    SPUtils.putOpenkey(mContext, null);
                    break;
                case 4001:
                    ToastUitl.showShort("取消支付");
                    Log.e("YSDKCallback-取消支付", ret.toString());
                    if (payListener != null) {
                        payListener.onCancel("");
                    }
                    break;
                case 4002:
                    ToastUitl.showShort("支付失败");
                    Log.e("YSDKCallback-支付失败，参数错误常", ret.toString());
                    if (payListener != null) {
                        payListener.onFailed(orderInfo.getCpOrderId(), "");
                    }
                    break;
                default:
                    ToastUitl.showShort("支付失败");
                    Log.e("YSDKCallback-支付异常", ret.toString());
                    if (payListener != null) {
                        payListener.onFailed(orderInfo.getCpOrderId(), "");
                    }
                    break;
            }
        }
    }

    /**
     * Builds the payment report from four sources: access_token from the stored openkey (saved by
     * a successful doInLogin), vpay_token from static mOrderInfo, sdkOrdNum, and the price from
     * SDKManager's OrderInfo. payReponse posts it to the order's notify_url.
     */
    private void doPaySuccess(final int platform) {

        HashMap<String, Object> param = new HashMap<>();
        OrderInfo orderInfo = SDKManager.getInstance().getOrderInfo();
        param.put("access_token", SPUtils.getOpenkey(mContext));
        param.put("vpay_token", mOrderInfo.data.partner_data.vpay_token);
        param.put("my_order_no", sdkOrdNum);
        param.put("amt", orderInfo.getPrice());
        payReponse(mOrderInfo.data.partner_data.notify_url, new CallBack<ApiResponse<BaseBean>>() {
            @Override
            public void onSuccess(ApiResponse<BaseBean> response) {
                // payReponse also calls onSuccess for non-success codes, so this check decides
                // whether the dialog closes; on other codes it stays open.
                if (response.body.getCode() == SDKConstants.Codes.success) {
                    SDKManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            YsdkLoginDialog.toDismiss();

                        }
                    });
                }
            }

            @Override
            public void onError(final String response) {
                SDKManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure of the pay report is passed to the login listener's
                        // onLoginFailed, not the pay listener.
                        Log.e("YSDK-login_fail", response.toString());

                        SDKManager.getInstance().getLoginListener().onLoginFailed(response);
                    }
                });
            }
        }, param);

    }

    //防沉迷回调
    @Override
    public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
        // Only results with ret 0 are passed to YsdkMyApi.executeInstruction; others are just
        // logged.
        Log.e("YSDKCallback", "onTimeLimitNotify");

        if (antiAddictRet.ret == 0) {
            YsdkMyApi.executeInstruction(antiAddictRet);
        }
    }

    //防沉迷回调
    @Override
    public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
        // Same rule as the time-limit callback: only ret 0 is executed.
        Log.e("YSDKCallback", "onLoginLimitNotify");

        if (antiAddictRet.ret == 0) {
            YsdkMyApi.executeInstruction(antiAddictRet);
        }
    }

    @Override
    public void onWindowClose() {
        // Only asks the user to log in again; no state is cleared here.
        ToastUitl.showShort("请重新登录游戏");
    }

    /**
     * Verifies a YSDK login with the channel server. On success the credentials are stored and the
     * dialog closes. On rejection all stored keys are cleared and the login dialog is shown again.
     * On network error the login listener is told.
     */
    public void doInLogin(final LoadingDialog channelLoadingDialog, final String openid, final String openkey, final String platform) {
        // platform must be non-null, since contains is called on it. Example: "WECHAT" gives mtype
        // 2, and "QQ" gives 1.
        int mtype = platform.contains("QQ") ? 1 : 2;
        final JSONObject json = new JSONObject();
        json.put("mtype", mtype);
        json.put("openid", openid);
        json.put("access_token", openkey);

        final HashMap<String, Object> param = new HashMap<>();
        // The JSON is serialized to a string and sent as one parameter, e.g.
        // {"mtype":1,"openid":"abc","access_token":"..."} under "partner_data".
        param.put("partner_data", json.toJSONString());
        xhLogin(new CallBack<LoginBean>() {
            @Override
            public void onSuccess(final LoginBean response) {
                // The optional loading dialog is dismissed on the game activity's UI thread,
                // whatever the response code.
                SDKManager.getInstance().getGameActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (channelLoadingDialog != null) {
                            channelLoadingDialog.dismiss();
                        }
                    }
                });

                // getCode can be null, so it is checked before comparing; a null or non-success
                // code takes the rejection branch.
                if (response.getCode() != null && response.getCode() == SDKConstants.Codes.success) {
                    SDKManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            YsdkLoginDialog.toDismiss();
                            // The only place openid, openkey and login type are stored. showLogin
                            // and doPaySuccess's access_token depend on this having run.
                            SPUtils.putOpenId(mContext, openid);
                            //保存到本地
                            SPUtils.putOpenkey(mContext, openkey);
                            SPUtils.putLoginType(mContext, platform);

                        }
                    });
                } else {
                    // On rejection, every stored credential is cleared right away on the callback
                    // thread. The login listener is not notified in this branch.
                    SPUtils.putLoginType(mContext, null);
                    SPUtils.putOpenId(mContext, null);
                    SPUtils.putOpenkey(mContext, null);
                    SPUtils.putPaykey(mContext, null);
                    SPUtils.putPf(mContext, null);
                    SPUtils.putPfkey(mContext, null);

                    SDKManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The login dialog is shown again so the user can pick QQ or WeChat,
                            // and the server's message is shown when present.
                            YsdkLoginDialog.toShow(mContext, new YsdkLoginListener() {
                                @Override
                                public void qqLogin() {
                                    YSDKApi.login(ePlatform.QQ);
                                }

                                @Override
                                public void wxLogin() {
                                    YSDKApi.login(ePlatform.WX);
                                }
                            });
                            if (response != null & !TextUtils.isEmpty(response.msg)) {
                                ToastUitl.showLong(response.msg);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(final String response) {

                // On a network error, stored credentials are left untouched; the dialog is closed
                // and the error text is passed to onLoginFailed.
                SDKManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("YSDK-login_fail", response.toString());
                        if (channelLoadingDialog != null) {
                            channelLoadingDialog.dismiss();
                        }
                        SDKManager.getInstance().getLoginListener().onLoginFailed(response);

                    }
                });

            }


        }, param);

    }

    /**
     * synchronized on this instance only guards starting the request; the callback runs later,
     * outside the lock.
     */
    public synchronized void xhLogin(CallBack invokerCallBack, HashMap<String, Object> channelParam) {
        HttpApi.channelLogin(invokerCallBack, channelParam);
    }

    /**
     * 支付成功后向回调地址上报订单信息
     */
    public void doPayUpdate(int platform, int saveValue, final YsdkRechargeDialog rechargeDialog) {


        // Same report as doPaySuccess, except the amount comes from mOrderInfo's order_money
        // instead of OrderInfo's price. The access_token is not sent. rechargeDialog must be
        // non-null, since both outcomes dismiss it.
        HashMap<String, Object> param = new HashMap<>();
        param.put("vpay_token", mOrderInfo.data.partner_data.vpay_token);
        param.put("amt", mOrderInfo.data.partner_data.order_money);
        param.put("my_order_no", sdkOrdNum);

        payReponse(mOrderInfo.data.partner_data.notify_url, new CallBack<ApiResponse<BaseBean>>() {
            @Override
            public void onSuccess(ApiResponse<BaseBean> response) {
                // On a non-success code payReponse has already shown the server message, and here
                // nothing is dismissed, so the recharge dialog stays open.
                if (response.body.getCode() == SDKConstants.Codes.success) {

                    SDKManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {

                            YsdkLoginDialog.toDismiss();

                            rechargeDialog.toDismissLoading();
                            rechargeDialog.toDismiss();
                        }
                    });

                }
            }

            @Override
            public void onError(final String response) {
                // On a network error both recharge dialog layers are closed and the login listener
                // gets onLoginFailed.
                SDKManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("YSDK-login_fail", response.toString());
                        SDKManager.getInstance().getLoginListener().onLoginFailed(response);
                        rechargeDialog.toDismissLoading();
                        rechargeDialog.toDismiss();
                    }
                });
            }
        }, param);


    }

    /**
     * 向支付回调地址提交参数
     */
    public static void payReponse(final String url, final CallBack invokerCallBack, HashMap<String, Object> channelParam) {

        // A null or empty url returns at once without calling invokerCallBack, so a caller's
        // dialogs are never dismissed in that case.
        if (TextUtils.isEmpty(url))
            return;
        HashMap<String, Object> param = new HashMap<>();
        // Starts from the caller's keys, then adds partner_data and ts, which replace any
        // same-named keys. Example: {vpay_token, amt, my_order_no} becomes five parameters.
        param.putAll(channelParam);

        param.put("partner_data", partner_data);
        param.put("ts", mOrderInfo.data.partner_data.ts);

        // The request goes to the full url as given, and the parameters are packed by
        // HttpsParam.packHttpParams before posting.
        Request request = ApiService.postNotHost(url).addParam(HttpsParam.packHttpParams(param));
        request.execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(ApiResponse<BaseBean> response) {
                super.onSuccess(response);

                final BaseBean krLoginInfo = response.body;
                // A non-success code shows the server message on the game activity's UI thread but
                // still calls onSuccess. Callers must therefore check the code themselves, as
                // doPaySuccess and doPayUpdate do.
                if (krLoginInfo.getCode() == SDKConstants.Codes.success) {
                    invokerCallBack.onSuccess(response);
                } else {
                    SDKManager.getInstance().getGameActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUitl.showShort(krLoginInfo.msg);
                        }
                    });

                    invokerCallBack.onSuccess(response);
                }
            }

            @Override
            public void onError(ApiResponse<BaseBean> response) {
                super.onError(response);
                if (invokerCallBack != null) {
                    // Only the response's message text reaches the caller's onError.
                    invokerCallBack.onError(response.message);
                }
            }

        });

    }

}
