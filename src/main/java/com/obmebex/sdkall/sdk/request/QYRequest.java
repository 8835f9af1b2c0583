/*
 * Connects the shared AllMainRequest frame to the DalveRexImp SDK, turning frame calls into SDK
 * calls and SDK callbacks into calls on getTargetsdkListener(). doThridInit initialises the SDK
 * and registers the login, logout, pay and exit listeners through initEven, so it must run before
 * login or pay results can be delivered. A login callback hands uid and token to checkToken, which
 * sends them to checkTokenByServer as JSON; loadData2 and loadEmptyData2 then turn a Response into
 * login success or failure. sdkRoleInfo stores the role in the static roleInfos, which doThirdPay
 * reads, and doThirdPay stores orderId, which the pay listener reports back.
 */
package com.obmebex.sdkall.sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalverex.libcommon.api.DalveRexImp;
import com.dalverex.libcommon.listener.IExitListener;
import com.dalverex.libcommon.listener.IInitListener;
import com.dalverex.libcommon.listener.ILoginListener;
import com.dalverex.libcommon.listener.ILogoutListener;
import com.dalverex.libcommon.listener.IPayListener;
import com.dalverex.libcommon.model.OrderInfo;
import com.dalverex.libcommon.model.RoleInfo;
import com.dalverex.libcommon.model.UserInfo;
import com.obmebex.sdkall.constants.Constants;
import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.UserInfos;
import com.obmebex.sdkall.frame.AllMainRequest;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.utils.LogUtil;
import com.obmebex.sdkall.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主接口实现
 */
public class QYRequest extends AllMainRequest {

    public static final String TAG = QYRequest.class.getSimpleName();
    /**
     * Holds the single instance that getInstance creates lazily.
     */
    private static QYRequest instance;
    /***** TODO 定义第三方的相关参数 *********/
    private String orderId;           //CP订单 ID
    private String roleId;            //角色ID
    private String roleLevel;         //角色等级
    private String roleName;          //角色名称
    private String rolePartyName;     //角色帮派
    private String roleServerId;      //角色服务器 ID
    private String roleServerName;    //角色服务器名称
    private String roleVip;           //角色 VIP 等级
    private String roleBalance;       //余额
    public boolean isLogin = false;
    /**
     * Null until sdkRoleInfo receives a non-null role; doThirdPay dereferences it, so a role
     * report must come before any payment.
     */
    public static RoleInfos roleInfos = null;   //sdkRoleInfo方法中的 参数
    private Map<String, String> appInfo;

    /**
     * Turns off the debug and log flags on the shared Constants and reads the channel from the
     * manifest metadata key "com_game_channel".
     */
    private QYRequest(Context mContext) {
        super(mContext);
        // 关闭测试模式
        Constants.getInstance().setDebug(false);
        Constants.getInstance().setLogFalg(false);
        Constants.channel = Utils.getMeTaData(mContext, "com_game_channel");
    }

    /**
     * 单实例获取
     */
    public static QYRequest getInstance(Context context) {
        // Only the first call's context is kept; later calls return the existing instance and
        // ignore their argument.
        LogUtil.log("------- QuanYouRequest getInstance -------");
        if (instance == null) {
            instance = new QYRequest(context);
        }
        return instance;
    }

    @Override
    public String getSDKVersionName() {
        return QYConstantce.SDK_VERSION;
    }

    @Override
    public String getTargetPlatgormId() {
        return QYConstantce.PLATFORM_ID;
    }

    /**************************** TODO 以下方法必须根据第三方平台进行重写*****************************/

    /**
     * 初始化 -- 第三方相关方法
     */
    @Override
    public void doThridInit(OnThirdSdkListener targetsdkListener) {
            /* 初始化接口，应该首先被调用，初始化成功后，才能使用 DalveRex 中的其他接口  */
            DalveRexImp.getInstance().init(mCtx, new IInitListener() {

                // Only success is forwarded to the target listener; onInitFailed just logs the
                // reason.
                @Override
                public void onInitSuccess() {
                    LogUtil.log("初始化成功！");
                    getTargetsdkListener().onInitSucces();
                }

                @Override
                public void onInitFailed(String reason) {

                    LogUtil.log("初始化失败！"+reason);
                }
            });
            /**
             * 以下是相关接口
             */
            DalveRexImp.getInstance().onCreate(mCtx, null);
            // Registers the SDK listeners after init and onCreate; login, logout, pay and exit
            // results depend on these registrations.
            initEven();
            DalveRexImp.getInstance().getPid();
            DalveRexImp.getInstance().getGid();
            DalveRexImp.getInstance().getOAID();

    }


    /**
     * 登录 -- 第三方相关方法
     *
     * @param targetsdkListener
     */
    @Override
    public void doThirdLogin(OnThirdSdkListener targetsdkListener) {
        // The outcome is not returned here; it arrives through the ILoginListener registered in
        // initEven.
        DalveRexImp.getInstance().login(mCtx);
    }

    /**
     * 校验token
     */
    private void checkToken(String userId,String token) {
        // Wraps the JSON payload from getJsonStr in Args.args for the server check.
        Args args = new Args();
        args.args = getJsonStr(userId,token);
        checkTokenByServer(args);
    }

    /**
     * For userId "42" and token "abc" this yields {"userId":"42","token":"abc"}; on JSONException
     * the trace is printed and str keeps its initial empty value.
     */
    private String getJsonStr(String userId,String token) {
        String str = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("token", token);
            str = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 第三方平台登录 失败回调
     */
    @Override
    public void loadEmptyData2(int what, Response rs) {
        // Dismisses the dialog, then forwards the response's message and code unchanged as a login
        // failure.
        hideDialog();
        LogUtil.log("loadEmptyData response code:" + rs.getCode() + " | msg:" + rs.getMessage() + " | what:" + what);
        getTargetsdkListener().onLoginFail(rs.getMessage(), rs.getCode());  //第三方登录失败 之后回调我
    }

    /**
     * 第三方平台登录 成功回调
     */
    @Override
    public void loadData2(int what, Response rs) {
        hideDialog();
        LogUtil.log("----------- TargetRequest callback -----------");
        LogUtil.log("response code:" + rs.getCode() + " | msg:" + rs.getMessage() + " | what:" + what);
        CallbackInfo info = new CallbackInfo();
        // The cast requires rs to be a LoginResponse, and args is read and logged before the code
        // check, so getData() must be non-null even when the code means failure.
        LoginResponse loginResponse = (LoginResponse) rs;
        UserInfos args = loginResponse.getData().getArgs();
        LogUtil.log("args-->>" + args.toString());
        // Only code 15 counts as success; both userId and platformUserId receive the same user id
        // from args.
        if (rs.getCode() == 15) {//如 result 成功，则进入游戏
            info.userId = args.getUserId();
            info.platformUserId = args.getUserId();
            LogUtil.log("check token back--->>>" + info.userId + " | " + info.platformUserId);
            getTargetsdkListener().onLoginSuccess(info);    //第三方登录成功 之后回调我
        } else {
            // 不成功
            getTargetsdkListener().onLoginFail(rs.getMessage(), rs.getCode());  //第三方登录失败 之后回调我
        }

    }

    /**
     * 注销 -- 第三方相关方法
     */
    @Override
    public void doThridLogout(OnThirdSdkListener targetsdkListener) {

        // The result arrives through the ILogoutListener registered in initEven.
        DalveRexImp.getInstance().logout(mCtx);
    }

    /**
     * 支付 -- 第三方的方法
     */
    @Override
    public void doThirdPay(QYPayInfo qYPayInfo, ChargeResult chargeResult, OnThirdSdkListener payListener) {

        // Kept in the field so the pay listener can report this CP order id on success.
        orderId = chargeResult.orderId;
        RoleInfo roleInfo = new RoleInfo();
        // Role data comes from the last sdkRoleInfo call, not from the payment arguments.
        roleInfo.setRole_id(roleInfos.getRoleId());
        roleInfo.setRole_name(roleInfos.getRoleName());
        roleInfo.setServer_name(roleInfos.getServerName());
        roleInfo.setRole_balance("");
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderId(orderId);
        orderInfo.setPrice(qYPayInfo.getMoney());
        orderInfo.setGoodsName(qYPayInfo.getProductName());
        // The goods description is filled with the game-gold value from the pay info.
        orderInfo.setGoodsDesc( qYPayInfo.getGameGold() );
        DalveRexImp
                .getInstance()
                .pay(mCtx, orderInfo, roleInfo);
    }

    @Override
    public boolean isexitbyExitView() {
        return true;
    }

    /**
     * 退出游戏 -- 第三方的方法
     */
    @Override
    public void doThridExit(OnThirdSdkListener exitListener) {

        // The result comes back through the IExitListener; only success reaches the target
        // listener.
        DalveRexImp.getInstance().exitGame();
    }

    /**
     * 上报 -- 第三方的方法
     * type-0 -- 角色创建   type-1 -- 角色登录   type-2 -- 角色升级
     */
    @Override
    public void sdkRoleInfo(RoleInfos info) {
        // The superclass sees the call before the null check, so it also receives null input; this
        // class then returns without changes.
        super.sdkRoleInfo(info);
        if (info == null) {
            return;
        }
        // Stored statically so a later doThirdPay can build its RoleInfo from it.
        roleInfos = info;
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setServer_id(roleInfos.getServerId());
        roleInfo.setServer_name(roleInfos.getServerName());
        roleInfo.setRole_id(roleInfos.getRoleId());
        roleInfo.setRole_name(roleInfos.getRoleName());
        roleInfo.setRole_level(roleInfos.getRoleLevel());
        roleInfo.setRole_createtime(roleInfos.getCreateRoleTime());
        // Seconds since the epoch.
        roleInfo.setRole_leveltime(String.valueOf(System.currentTimeMillis() / 1000));
        roleInfo.setRole_gender("未知");
        roleInfo.setRole_vip("0");
        roleInfo.setRole_balance("0");
        roleInfo.setRole_fightvalue("0");
        roleInfo.setRole_profession("未知");
        roleInfo.setRole_partyname("未知");
        // Type 0 reports role creation, 1 game entry and 2 level-up; any other value is only
        // logged. Each branch casts mCtx to Activity, so getInstance must first be called with an
        // Activity.
        switch (info.getInfoType()) {
            case 0:
                //角色创建
                DalveRexImp.getInstance().createNewRole((Activity)mCtx,roleInfo);

                break;
            case 1:
                //角色登录
                DalveRexImp.getInstance().enterGame((Activity)mCtx,roleInfo);

                break;
            case 2:
                //角色升级
                DalveRexImp.getInstance().roleLevelUp((Activity)mCtx,roleInfo);

                break;
            default:
                LogUtil.log("The InfoType is null");

        }
    }

    @Override
    public void hideFlaot(Activity m_Context) {
    }

    /**
     * 返回游戏界面时 调用
     */
    @Override
    public void onResume(Activity context) {

        // Lifecycle calls from here down to onNewIntent are passed straight to the SDK with the
        // given activity.
        DalveRexImp.getInstance().onResume(context);
    }

    /**
     * 离开游戏界面时 调用
     */
    @Override
    public void onPause(Activity context) {

        DalveRexImp.getInstance().onPause(context);
    }

    /**
     * 退出游戏时 调用
     */
    @Override
    public void sdkDestroy() {

        // Uses the stored mCtx rather than a passed activity, so it too must be an Activity.
        DalveRexImp.getInstance().onDestroy((Activity)mCtx);
    }

    @Override
    public void onReStart(Activity m_Context) {
        DalveRexImp.getInstance().onRestart(m_Context);
    }

    @Override
    public void onStart(Activity m_Context) {
        DalveRexImp.getInstance().onStart(m_Context);
    }

    @Override
    public void onStop(Activity m_Context) {
        DalveRexImp.getInstance().onStop(m_Context);
    }

    @Override
    public void onActivityResult(Activity m_Context, int requestCode, int resultCode, Intent data) {
        DalveRexImp.getInstance().onActivityResult(m_Context,requestCode,resultCode,data);
    }
    @Override
    public void onNewIntent(Activity m_Context,Intent intent) {
        DalveRexImp.getInstance().onNewIntent(m_Context, intent);
    }




    @Override
    public void saveChargeData(Boolean paysuccess) {
    }

    @Override
    public void sdkSwitchUser() {
    }

    @Override
    public void setcurrentmCtx(Activity curcontext) {

    }

    @Override
    public void showFlaot(Activity m_Context) {

    }

    /**
     * Sets the four SDK callbacks; each result is reported through getTargetsdkListener() at the
     * moment it arrives.
     */
    private void initEven(){

        DalveRexImp.getInstance().setLoginListener(new ILoginListener() {
            @Override
            public void onLoginSuccess(final UserInfo info) {
                /* 登录成功后，可以通过
                 * UserInfo.getToken(), UserInfo.getUid() 获得 Token 和 Uid
                 */
                LogUtil.log("登录成功   Uid:"+info.getUid());
                // Success is not reported yet; the uid and token first go to the server check, and
                // loadData2 or loadEmptyData2 decides the result.
                checkToken(info.getUid(),info.getToken());

            }

            @Override
            public void onLoginFailed(String reason) {

                LogUtil.log("登录失败");
                // Reports a fixed message and code -26, whatever reason the SDK gave.
                getTargetsdkListener().onLoginFail("登录失败", -26);
            }

            @Override
            public void onLoginCancel() {
                // A cancelled login is only logged; the target listener receives no call.
                LogUtil.log("用户取消登录");
            }
        });

        DalveRexImp.getInstance().setLogoutListener(new ILogoutListener() {
            @Override
            public void onLogoutSuccess() {

                LogUtil.log("onLogoutSuccess");

                // Logout success is forwarded; onLogoutFailed below only logs.
                getTargetsdkListener().onLogoutSuccess();
            }
            @Override
            public void onLogoutFailed(String err) {

                LogUtil.log("onLogoutFailed");
            }
        });
        DalveRexImp.getInstance().setPayListener(new IPayListener() {
            @Override
            public void onSuccess(String billNo, String ext) {
                LogUtil.log(billNo + " order_no ："

                        + ext);

                // Reports the stored CP order id, not the SDK's billNo.
                getTargetsdkListener().onPaySuccess(orderId);
            }
            @Override
            public void onFailed(String billNo, String ext) {
                LogUtil.log(billNo + " order_no ："
                        + ext);
                LogUtil.log("---------支付失败----------");
                // Failure is reported with code -36; cancellation below uses -35, so callers can
                // tell them apart.
                getTargetsdkListener().onPayFail("支付失败", -36);//TODO 需要第三方查具体错误码
            }

            @Override
            public void onCancel(String msg) {
                LogUtil.log(msg + " pay onCancel ："
                        + msg);
                LogUtil.log("---------支付取消----------");
                getTargetsdkListener().onPayFail("支付取消", -35);//TODO 需要第三方查具体错误码
            }
        });

        DalveRexImp.getInstance().setExitListener(new IExitListener() {
            @Override
            public void onSuccess() {
                // Exit success is forwarded; onFailed does nothing.
                getTargetsdkListener().onExitSuccess();
            }

            @Override
            public void onFailed(String reason) {

            }
        });

    }


}
