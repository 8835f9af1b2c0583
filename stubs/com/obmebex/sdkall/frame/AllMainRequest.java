// Stand-in for the aggregator host SDK (not part of this project): base class of a channel's request.
package com.obmebex.sdkall.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obmebex.sdkall.entity.Args;
import com.obmebex.sdkall.entity.ChargeResult;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.UserInfos;
import com.obmebex.sdkall.listener.OnThirdSdkListener;
import com.obmebex.sdkall.response.LoginResponse;
import com.obmebex.sdkall.response.Response;
import com.obmebex.sdkall.utils.LogUtil;

public abstract class AllMainRequest {

    protected Context mCtx;
    private OnThirdSdkListener targetsdkListener;

    public AllMainRequest(Context ctx) {
        this.mCtx = ctx;
    }

    public OnThirdSdkListener getTargetsdkListener() {
        return targetsdkListener;
    }

    public void setTargetsdkListener(OnThirdSdkListener l) {
        this.targetsdkListener = l;
    }

    public void hideDialog() {
        LogUtil.log("hideDialog");
    }

    public void sdkRoleInfo(RoleInfos info) {
        LogUtil.log("sdkRoleInfo: " + (info == null ? "null"
                : "roleId=" + info.getRoleId() + " roleName=" + info.getRoleName()
                + " serverId=" + info.getServerId() + " serverName=" + info.getServerName()
                + " roleLevel=" + info.getRoleLevel() + " createRoleTime=" + info.getCreateRoleTime()
                + " infoType=" + info.getInfoType()));
    }

    public void checkTokenByServer(Args args) {
        String userId = null;
        String token = null;
        try {
            org.json.JSONObject json = new org.json.JSONObject(args.args);
            userId = json.optString("userId", null);
            token = json.optString("token", null);
        } catch (Exception e) {
            LogUtil.log("checkTokenByServer: cannot read args: " + e);
        }
        UserInfos user = new UserInfos();
        user.setUserId(userId);
        LoginResponse.Data data = new LoginResponse.Data();
        data.setArgs(user);
        LoginResponse response = new LoginResponse();
        response.setData(data);
        if (token != null && !token.isEmpty()) {
            response.setCode(15);
            response.setMessage("ok");
        } else {
            response.setCode(16);
            response.setMessage("token is empty");
        }
        loadData2(1, response);
    }

    public abstract String getSDKVersionName();

    public abstract String getTargetPlatgormId();

    public abstract void doThridInit(OnThirdSdkListener targetsdkListener);

    public abstract void doThirdLogin(OnThirdSdkListener targetsdkListener);

    public abstract void loadEmptyData2(int what, Response rs);

    public abstract void loadData2(int what, Response rs);

    public abstract void doThridLogout(OnThirdSdkListener targetsdkListener);

    public abstract void doThirdPay(QYPayInfo qYPayInfo, ChargeResult chargeResult, OnThirdSdkListener payListener);

    public abstract boolean isexitbyExitView();

    public abstract void doThridExit(OnThirdSdkListener exitListener);

    public abstract void hideFlaot(Activity m_Context);

    public abstract void onResume(Activity context);

    public abstract void onPause(Activity context);

    public abstract void sdkDestroy();

    public abstract void onReStart(Activity m_Context);

    public abstract void onStart(Activity m_Context);

    public abstract void onStop(Activity m_Context);

    public abstract void onActivityResult(Activity m_Context, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Activity m_Context, Intent intent);

    public abstract void saveChargeData(Boolean paysuccess);

    public abstract void sdkSwitchUser();

    public abstract void setcurrentmCtx(Activity curcontext);

    public abstract void showFlaot(Activity m_Context);
}
