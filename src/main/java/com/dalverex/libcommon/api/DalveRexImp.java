/*
 * Singleton facade that the game calls. It keeps no state of its own and reads the plug-in from
 * SDKManager on every call. init stores the activity, readies toasts and runs the plug-in's create
 * and init steps. The lifecycle, login, logout, pay, role and exit methods each pass one call
 * straight to the plug-in. The set...Listener methods store listeners in SDKManager for the
 * plug-in and HttpApi, so results go to whichever listener is stored when they arrive.
 */
package com.dalverex.libcommon.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.dalverex.channel.SDKManager;
import com.dalverex.channel.constants.SDKConstants;
import com.dalverex.channel.openapi.BasePluginLogic;
import com.dalverex.libcommon.listener.IExitListener;
import com.dalverex.libcommon.listener.IInitListener;
import com.dalverex.libcommon.listener.ILoginListener;
import com.dalverex.libcommon.listener.ILogoutListener;
import com.dalverex.libcommon.listener.IPayListener;
import com.dalverex.libcommon.model.OrderInfo;
import com.dalverex.libcommon.model.RoleInfo;
import com.dalverex.libcommon.tools.ToastUitl;

/**
 * The game-facing API. init is the first call; every other call goes to the channel plug-in.
 */
public class DalveRexImp {
    private static DalveRexImp instance;

    /**
     * Made lazily once. The method is synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized DalveRexImp getInstance() {
        if (instance == null) {
            instance = new DalveRexImp();
        }
        return instance;
    }

    private BasePluginLogic plugin() {
        return SDKManager.getInstance().getPluginLogic();
    }

    /**
     * Keeps the game activity, then creates and initialises the channel.
     */
    public void init(Context ctx, IInitListener listener) {
        // The cast requires ctx to be an Activity. Any other Context throws ClassCastException
        // here, before the channel starts.
        SDKManager.getInstance().setGameActivity((Activity) ctx);
        // Runs before the plug-in does, so the plug-in's toasts, such as networkConnectionFailed,
        // have a context.
        ToastUitl.init(ctx);
        // A null bundle makes init create the channel as if fresh. onCreate below passes the real
        // saved state instead.
        plugin().onChannelCreate(ctx, null);
        plugin().initChannel(ctx, listener);
    }

    public void onCreate(Context ctx, Bundle savedInstanceState) {
        plugin().onChannelCreate(ctx, savedInstanceState);
    }

    public void login(Context ctx) {
        plugin().loginChannel(ctx);
    }

    public void logout(Context ctx) {
        // The listener is read at this moment, so a listener set after this call is not used for
        // this logout.
        plugin().logoutChannel(ctx, SDKManager.getInstance().getLogoutListener());
    }

    public void pay(Context ctx, OrderInfo orderInfo, RoleInfo roleInfo) {
        plugin().pay(ctx, orderInfo, roleInfo);
    }

    public void exitGame() {
        plugin().exitChannelGame();
    }

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        plugin().channeCreateNewRole(activity, roleInfo);
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        plugin().channeEnterGame(activity, roleInfo);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        plugin().channeRoleLevelUp(activity, roleInfo);
    }

    public void onResume(Activity activity) {
        plugin().onChannelResume(activity);
    }

    public void onPause(Activity activity) {
        plugin().onChannelPause(activity);
    }

    public void onStart(Activity activity) {
        plugin().onChannelStart(activity);
    }

    public void onStop(Activity activity) {
        plugin().onChannelStop(activity);
    }

    public void onRestart(Activity activity) {
        plugin().onChannelRestart(activity);
    }

    public void onDestroy(Activity activity) {
        plugin().onChannelDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        plugin().onChannelActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        plugin().onChannelNewIntent(activity, intent);
    }

    public void setLoginListener(ILoginListener listener) {
        SDKManager.getInstance().setLoginListener(listener);
    }

    public void setLogoutListener(ILogoutListener listener) {
        SDKManager.getInstance().setLogoutListener(listener);
    }

    public void setPayListener(IPayListener listener) {
        SDKManager.getInstance().setPayListener(listener);
    }

    public void setExitListener(IExitListener listener) {
        SDKManager.getInstance().setiExitListener(listener);
    }

    /**
     * Read live from SDKConstants, so these return whatever values the game last assigned there.
     */
    public String getPid() {
        return SDKConstants.pid;
    }

    public String getGid() {
        return SDKConstants.gid;
    }

    /**
     * The device's ANDROID_ID, in place of the OAID service that is not here.
     */
    public String getOAID() {
        // Requires init to have stored the activity. Before that, activity is null and this line
        // throws NullPointerException.
        Activity activity = SDKManager.getInstance().getGameActivity();
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
