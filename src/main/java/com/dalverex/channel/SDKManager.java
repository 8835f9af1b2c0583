/*
 * Process-wide holder shared by the game-facing API, the network calls and the channel plug-in.
 * One lazily made instance keeps the game activity, the listeners the game registers, the game's
 * pending order and the server's order for it. Listeners and orders start null and stay null until
 * set, and nothing here checks them. Callers must therefore set them before the flows that read
 * them, for example setOrderInfo before HttpApi.ysdkPayOrder.
 */
package com.dalverex.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalverex.channel.bean.OrderBean;
import com.dalverex.channel.openapi.BasePluginLogic;
import com.dalverex.libcommon.listener.IExitListener;
import com.dalverex.libcommon.listener.ILoginListener;
import com.dalverex.libcommon.listener.ILogoutListener;
import com.dalverex.libcommon.listener.IPayListener;
import com.dalverex.libcommon.model.OrderInfo;
import com.dalverex.ysdklibrary.openapi.YsdkPluginLogic;

/**
 * Holds the game activity, the game's listeners, the current orders and the channel plug-in.
 */
public class SDKManager {
    /**
     * Made on the first getInstance call. The method is synchronized so that two threads cannot
     * create two copies.
     */
    private static SDKManager instance;

    /**
     * Created once with the instance, so every DalveRexImp call reaches this same YsdkPluginLogic
     * object.
     */
    private final BasePluginLogic pluginLogic = new YsdkPluginLogic();
    private Activity gameActivity;
    private ILoginListener loginListener;
    private ILogoutListener logoutListener;
    private IPayListener payListener;
    private IExitListener iExitListener;
    //游戏发起的订单
    private OrderInfo orderInfo;
    //服务器创建的订单
    private OrderBean krOrderInfo;
    private String userName;

    public static synchronized SDKManager getInstance() {
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }

    public BasePluginLogic getPluginLogic() {
        return pluginLogic;
    }

    public Activity getGameActivity() {
        return gameActivity;
    }

    public void setGameActivity(Activity gameActivity) {
        this.gameActivity = gameActivity;
    }

    /**
     * Returns a new Handler on every call, bound to the main looper. Posting through it moves
     * callbacks from the network thread onto the main thread.
     */
    public Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public ILogoutListener getLogoutListener() {
        return logoutListener;
    }

    public void setLogoutListener(ILogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public IPayListener getPayListener() {
        return payListener;
    }

    public void setPayListener(IPayListener payListener) {
        this.payListener = payListener;
    }

    public IExitListener getiExitListener() {
        return iExitListener;
    }

    public void setiExitListener(IExitListener iExitListener) {
        this.iExitListener = iExitListener;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Keeps the order the server created.
     */
    public void setKrOrderInfo(OrderBean orderBean) {
        this.krOrderInfo = orderBean;
    }

    public OrderBean getKrOrderInfo() {
        return krOrderInfo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
