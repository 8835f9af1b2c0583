/*
 * Connects the channel framework's BasePluginLogic to the YSDK API for login, logout, payment,
 * sharing and exit. onChannelCreate must come before initChannel, which copies the stored context
 * and activity into a new static YSDKCallback and registers it as the YSDK listeners. Login state
 * is kept in SPUtils preferences: initChannel logs out a session still flagged as logged in,
 * loginChannel auto-logs-in when an open key is stored and otherwise shows a platform choice
 * dialog, and logoutChannel clears the stored keys. pay asks the server for an order using those
 * keys, then payChannel recharges either directly or through a recharge dialog.
 */
package com.dalverex.ysdklibrary.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.dalverex.channel.SDKManager;
import com.dalverex.channel.bean.OrderBean;
import com.dalverex.channel.constants.SDKConstants;
import com.dalverex.channel.interfaces.CallBack;
import com.dalverex.channel.openapi.BasePluginLogic;
import com.dalverex.channel.tools.HttpApi;
import com.dalverex.libcommon.listener.IInitListener;
import com.dalverex.libcommon.listener.ILogoutListener;
import com.dalverex.libcommon.model.OrderInfo;
import com.dalverex.libcommon.model.RoleInfo;
import com.dalverex.libcommon.tools.LogUtil;
import com.dalverex.ysdklibrary.openapi.tools.SPUtils;
import com.dalverex.ysdklibrary.openapi.tools.YSDKCallback;
import com.dalverex.ysdklibrary.openapi.tools.YsdkExitDialog;
import com.dalverex.ysdklibrary.openapi.tools.YsdkExitListener;
import com.dalverex.ysdklibrary.openapi.tools.YsdkLoginDialog;
import com.dalverex.ysdklibrary.openapi.tools.YsdkLoginListener;
import com.dalverex.ysdklibrary.openapi.tools.YsdkMyApi;
import com.dalverex.ysdklibrary.openapi.tools.YsdkRechargeDialog;
import com.dalverex.ysdklibrary.openapi.tools.YsdkRechargeListener;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.share.IShareApi;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;

import java.util.HashMap;

public class YsdkPluginLogic extends BasePluginLogic {
    private static String TAG = "YsdkPluginLogic-Header";
    private boolean autoLoginByYSDK = true;//标识ysdk是否自动登录

    /**
     * Static and replaced on every initChannel call; it is null before the first one, yet
     * loginChannel's delayed task and payChannel read and write its fields.
     */
    private static YSDKCallback mCallback;

    private static int sCurPlatform = ePlatform.None.val();
    /**
     * Set only in onChannelCreate; the preference helpers, the share capturer and initChannel all
     * read them afterward.
     */
    private Context mContext;
    private Activity mActivity;
    //    记录下ysdk的订单信息
    private OrderBean mKrOrderInfo;

    /**
     * No application-level work is done here; YSDK setup is done in initChannel.
     */
    @Override
    public void onChannelApplicationCreate(Application context) {

    }

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
     * KEY_PRIVACY preference is reset to false on each call.
     */
    @Override
    public void onChannelCreate(Context context, Bundle savedInstanceState) {
        mContext = context;
        mActivity = (Activity) context;
        SPUtils.putBoolean(context, "KEY_PRIVACY", false);
    }

    /**
     * 注册ysdk分享的截屏和回调
     */
    public void ySdkShare() {

        //截屏，返回一个Bitmap供SDK分享使用
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            // Captures the decor view through its drawing cache and crops off the status bar strip
            // at the top.
            @Override
            public Bitmap caputureImage() {
                // Reads mActivity when the capture happens, not when the capturer was registered.
                Activity activity = mActivity;
                //View是你需要截图的View
                View view = activity.getWindow().getDecorView();
                // The cache is enabled and built before it is read, and both steps are undone
                // after the crop.
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                //获取状态栏高度
                Rect frame = new Rect();
                view.getWindowVisibleDisplayFrame(frame);
                // The visible frame's top offset serves as the status bar height.
                int statusBarHeight = frame.top;

                //获取屏幕的宽和高
                WindowManager windowManager = activity.getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(outMetrics);
                int mScreenWidth = outMetrics.widthPixels;
                int mScreenHeight = outMetrics.heightPixels;

                // With a 1080x1920 screen and a top of 72, this takes rows 72 to 1919 into a
                // 1080x1848 bitmap.
                Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, mScreenWidth, mScreenHeight - statusBarHeight);
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(false);

                return bmp;
            }
        });

        //分享
        IShareApi shareapi = ShareApi.getInstance();
        // If getInstance gives null, no share callback is registered and share results are not
        // logged.
        if (shareapi != null) {
            // All three callbacks only log the share type and the pass-through info, plus the code
            // and message on error.
            shareapi.regShareCallBack(new ShareCallBack() {
                @Override
                public void onSuccess(ShareRet ret) {
                    Log.d("Share", "分享成功！  分享路径：" + ret.shareType.name() + " 透传信息：" + ret.extInfo);
                }

                @Override
                public void onError(ShareRet ret) {
                    Log.d("Share", "分享失败  分享路径：" + ret.shareType.name() + " 错误码：" + ret.retCode + " 错误信息：" + ret.retMsg + " 透传信息：" + ret.extInfo);
                }

                @Override
                public void onCancel(ShareRet ret) {
                    Log.d("Share", "分享用户取消！  分享路径：" + ret.shareType.name() + " 透传信息：" + ret.extInfo);
                }
            });
        }
    }

    /**
     * The start, restart, resume, pause, stop, destroy, new-intent, save-state and configuration
     * hooks need no YSDK work and stay empty.
     */
    @Override
    public void onChannelStart(Context context) {

    }

    @Override
    public void onChannelRestart(Context context) {

    }

    @Override
    public void onChannelResume(Context context) {
    }

    @Override
    public void onChannelPause(Context context) {

    }

    @Override
    public void onChannelStop(Context context) {

    }

    @Override
    public void onChannelDestroy(Context context) {

    }

    @Override
    public void onChannelNewIntent(Context context, Intent intent) {

    }

    @Override
    public void onChannelSaveInstanceState(Context context, Bundle savedInstanceState) {

    }

    @Override
    public void onChannelConfigurationChanged(Context context, Configuration configuration) {

    }

    @Override
    public void onChannelActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChannelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Role events (enter game, new role, level up) are not reported to YSDK.
     */
    @Override
    public void channeEnterGame(Activity activity, RoleInfo roleInfo) {

    }

    @Override
    public void channeCreateNewRole(Activity activity, RoleInfo roleInfo) {

    }

    @Override
    public void channeRoleLevelUp(Activity activity, RoleInfo roleInfo) {

    }

    /**
     * Success is reported to initListener before YSDKApi.init runs, so the caller hears success
     * before any SDK setup.
     */
    @Override
    public void initChannel(Context context, IInitListener initListener) {
        Log.e("应用宝", "initChannel---" + SPUtils.getIsLogin3302(context));
        if (initListener != null) {
            initListener.onInitSuccess();
        }

        //SDK初始化
        YSDKApi.init();
        YSDKApi.setMainActivity(context.getClass().getName());
        // Each call builds a new callback; since it copies mContext and mActivity, onChannelCreate
        // must have run first or both fields stay null.
        mCallback = new YSDKCallback();
        mCallback.mContext = mContext;
        mCallback.mActivity = mActivity;
        YSDKCallback.mOrderInfo = mKrOrderInfo;
        //设置SDK回调监听
        YsdkMyApi.sBuglyListener = mCallback;
        YsdkMyApi.sUserListener = mCallback;
        YsdkMyApi.sPayListener = mCallback;
        YsdkMyApi.sAntiAddictListener = mCallback;      //防沉迷
        YsdkMyApi.sRegisterWindowCloseListener = mCallback;
        YSDKApi.setUserListener(YsdkMyApi.sUserListener);
        YSDKApi.setBuglyListener(YsdkMyApi.sBuglyListener);
        YSDKApi.setAntiAddictListener(YsdkMyApi.sAntiAddictListener);
        YSDKApi.setAntiRegisterWindowCloseListener(YsdkMyApi.sRegisterWindowCloseListener);
        //        ysdk 分享
        ySdkShare();
        Log.e("应用宝", "onChannelCreate");

        //记录为已登录时，先登出并清除登录状态
        if (SPUtils.getIsLogin3302(context)) {
            YsdkMyApi.userLogout();
            SPUtils.putIsLogin3302(mContext, false);
            SPUtils.putOpenkey(mContext, null);
        }
    }

    @Override
    public void loginChannel(Context context) {
        LogUtil.openLog(this.getClass().getName() + " loginChannel");

        SDKManager.getInstance().getLoginListener();

        //自动登录
        Log.e("初始化", SPUtils.getOpenkey(mContext) + "-----");
        // A non-empty stored open key takes the auto-login path; otherwise the platform choice
        // dialog is shown.
        if (SPUtils.getOpenkey(mContext) != null && !TextUtils.isEmpty(SPUtils.getOpenkey(mContext))) {
            // Auto-login runs on the main handler after a 1000 ms delay.
            Handler handler = SDKManager.getInstance().getMainHandler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only a stored type equal to QQ_PLATFORM or WX_PLATFORM calls autoLogin, but
                    // any non-empty type has its platform, pay key, pfkey and pf copied into
                    // mCallback.
                    if (SPUtils.getLoginType(mContext) != null) {
                        if (!TextUtils.isEmpty(SPUtils.getLoginType(mContext))) {
                            // QQ_PLATFORM and WX_PLATFORM are read through mCallback, so
                            // initChannel must have run before this task fires.
                            if (SPUtils.getLoginType(mContext).equals(mCallback.QQ_PLATFORM)) {//QQ登录
                                YSDKApi.autoLogin();
                                Log.e("应用宝自动登录：QQ", SPUtils.getLoginType(mContext));
                            } else if (SPUtils.getLoginType(mContext).equals(mCallback.WX_PLATFORM)) {//微信登录
                                YSDKApi.autoLogin();
                                Log.e("应用宝自动登录：WX", SPUtils.getLoginType(mContext));
                            }
                            mCallback.platform = SPUtils.getLoginType(mContext);
                            mCallback.pfPaykey = SPUtils.getPaykey(mContext);
                            mCallback.pfkey = SPUtils.getPfkey(mContext);
                            mCallback.pf = SPUtils.getPf(mContext);
                        }
                    }
                }
            }, 1000);
        } else {
            //非自动登录
            SDKManager.getInstance().getGameActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the game activity's UI thread; each button starts YSDKApi.login on
                    // its platform, and the outcome goes to the user listener set in initChannel.
                    YsdkLoginDialog.toShow(context, new YsdkLoginListener() {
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

        }
    }

    /**
     * Clears the six stored login values, logs out of YSDK, then reports success 500 ms later on
     * the main handler, whatever the logout did.
     */
    @Override
    public void logoutChannel(Context context, ILogoutListener logoutListener) {
        SPUtils.putLoginType(mContext, null);
        SPUtils.putOpenId(mContext, null);
        SPUtils.putOpenkey(mContext, null);
        SPUtils.putPaykey(mContext, null);
        SPUtils.putPf(mContext, null);
        SPUtils.putPfkey(mContext, null);

        YSDKApi.logout();
        Handler handler = SDKManager.getInstance().getMainHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (logoutListener != null) {
                    logoutListener.onLogoutSuccess();
                }
            }
        }, 500);
    }

    /**
     * The order is recorded on SDKManager before the server call; the reply reaches payChannel
     * only when its code equals success, and a failed request goes to networkConnectionFailed.
     */
    @Override
    public void pay(final Context context, OrderInfo orderInfo, RoleInfo roleInfo) {
//        记录发起支付的订单
        SDKManager.getInstance().setOrderInfo(orderInfo);
        final JSONObject json = new JSONObject();
        // Every partner_data field comes from preferences filled at login, so pay needs a
        // completed or restored login.
        json.put("openid", SPUtils.getOpenId(mContext));
        json.put("pf", SPUtils.getPf(mContext));
        json.put("pfkey", SPUtils.getPfkey(mContext));
        // mtype is 1 when the stored login type contains "QQ" and 2 otherwise.
        json.put("mtype", SPUtils.getLoginType(mContext).contains("QQ") ? 1 : 2);
        json.put("access_token", SPUtils.getOpenkey(mContext));
        json.put("pay_token", SPUtils.getPaykey(mContext));

        final HashMap<String, Object> param = new HashMap<>();  // 带上此json字符串请求服务器接口，获取支付订单
        param.put("partner_data", json.toJSONString());
        // The same JSON text is also kept statically on YSDKCallback.
        YSDKCallback.partner_data = json.toJSONString();

        HttpApi.ysdkPayOrder(new CallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean response) {
                // Any other code ends the flow here with no further call.
                if (response.code == SDKConstants.Codes.success) {
//                    将订单信息设置到SDKManager中
                    SDKManager.getInstance().setKrOrderInfo(response);
                    payChannel(context, response);
                }
            }

            @Override
            public void onError(String response) {
                networkConnectionFailed(context);
            }
        }, param);
    }

    @Override
    public void payChannel(Context context, final OrderBean orderBean) {
        // orderBean.data and partner_data must be non-null; a null my_order_no logs and returns
        // before any order state is recorded.
        if (orderBean.data.my_order_no == null) {
            LogUtil.e("创建订单ordNum为 null");
            return;
        }
        //记录创建的订单
        YSDKCallback.mOrderInfo = orderBean;
//      网游侧订单号
        mCallback.sdkOrdNum = orderBean.data.my_order_no;
        mCallback.callBackUrl = orderBean.data.partner_data.notify_url;
        mCallback.saveValue = orderBean.data.partner_data.save_amt; //存多少钱

        // A negative balance recharges straight away with save_amt times 10 as text, so save_amt 6
        // sends 60; otherwise the recharge dialog is shown on the main thread.
        if (orderBean.data.partner_data.balance < 0) {
            YSDKApi.recharge("1", "" + orderBean.data.partner_data.save_amt * 10, false, null, "ysdkExt", YsdkMyApi.sPayListener);
        } else {
//            充值弹窗
            Handler handler = SDKManager.getInstance().getMainHandler();
            // post without a delay still defers the dialog to a later turn of the main loop.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    YsdkRechargeDialog.toShow(context, orderBean, new YsdkRechargeListener() {

                        @Override
                        public void toPay(int recharge) {
                            // The sign of recharge selects the path: zero or more runs doPayUpdate
                            // with the order's save_amt, not with recharge itself; a negative
                            // value recharges its magnitude times 10, so -5 sends 50.
                            if (recharge >= 0) {
                                mCallback.doPayUpdate(mCallback.logintype, orderBean.data.partner_data.save_amt, YsdkRechargeDialog.rechargeDialog);
                            } else {
                                // The loading view and the dialog are closed before the YSDK
                                // recharge screen opens.
                                YsdkRechargeDialog.rechargeDialog.toDismissLoading();
                                YsdkRechargeDialog.toDismiss();
                                recharge = recharge * -1;//负数取反后作为充值数额
                                YSDKApi.recharge("1", "" + recharge * 10, false, null, "ysdkExt", YsdkMyApi.sPayListener);
                            }
                        }

                        @Override
                        public void toClose() {

                        }
                    });
                }
            });
        }
    }

    /**
     * Uses mContext, and only the confirm button reports success to SDKManager's exit listener.
     */
    @Override
    public void exitChannelGame() {
//        提示是否退出游戏
        YsdkExitDialog.toShow(mContext, new YsdkExitListener() {
            @Override
            public void confirm() {
                SDKManager.getInstance().getiExitListener().onSuccess();
            }
        });
    }
}
