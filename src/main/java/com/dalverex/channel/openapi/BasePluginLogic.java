/*
 * Contract between the game-facing DalveRexImp and one channel implementation. It covers lifecycle
 * hooks that mirror Activity callbacks, role reports, init, login, logout and a two-step pay. In
 * that pay, pay takes the game's order and payChannel takes the server's order. SDKManager creates
 * the one implementation, YsdkPluginLogic, and every DalveRexImp call is passed straight through
 * to it.
 */
package com.dalverex.channel.openapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalverex.channel.bean.OrderBean;
import com.dalverex.libcommon.listener.IInitListener;
import com.dalverex.libcommon.listener.ILogoutListener;
import com.dalverex.libcommon.model.OrderInfo;
import com.dalverex.libcommon.model.RoleInfo;
import com.dalverex.libcommon.tools.ToastUitl;

/**
 * What a channel plug-in implements; DalveRexImp drives it.
 */
public abstract class BasePluginLogic {

    public abstract void onChannelApplicationCreate(Application context);

    public abstract void onChannelCreate(Context context, Bundle savedInstanceState);

    public abstract void onChannelStart(Context context);

    public abstract void onChannelRestart(Context context);

    public abstract void onChannelResume(Context context);

    public abstract void onChannelPause(Context context);

    public abstract void onChannelStop(Context context);

    public abstract void onChannelDestroy(Context context);

    public abstract void onChannelNewIntent(Context context, Intent intent);

    public abstract void onChannelSaveInstanceState(Context context, Bundle savedInstanceState);

    public abstract void onChannelConfigurationChanged(Context context, Configuration configuration);

    public abstract void onChannelActivityResult(Context context, int requestCode, int resultCode, Intent data);

    public abstract void onChannelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void channeEnterGame(Activity activity, RoleInfo roleInfo);

    public abstract void channeCreateNewRole(Activity activity, RoleInfo roleInfo);

    public abstract void channeRoleLevelUp(Activity activity, RoleInfo roleInfo);

    /**
     * Reports its result to initListener. DalveRexImp.init calls onChannelCreate with a null
     * bundle just before this.
     */
    public abstract void initChannel(Context context, IInitListener initListener);

    /**
     * Takes no listener parameter. Results go to the login listener kept in SDKManager, as
     * HttpApi.channelLogin does on success.
     */
    public abstract void loginChannel(Context context);

    public abstract void logoutChannel(Context context, ILogoutListener logoutListener);

    public abstract void pay(Context context, OrderInfo orderInfo, RoleInfo roleInfo);

    public abstract void payChannel(Context context, OrderBean orderBean);

    public abstract void exitChannelGame();

    /**
     * The only method with a default body. It toasts through ToastUitl, so ToastUitl.init must
     * already have run, as DalveRexImp.init ensures.
     */
    public void networkConnectionFailed(Context context) {
        ToastUitl.showShort("网络连接失败，请检查网络");
    }
}
