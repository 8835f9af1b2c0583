/*
 * Sends the SDK server's login and order requests as form POSTs to SDKConstants.serverUrl plus a
 * fixed path. HttpsParam adds pid and gid to each one, and the parsed reply goes to the caller's
 * CallBack. Login also informs the game: after a success code it posts the user's uid and token to
 * the game's login listener on the main thread. The order request reads the game's order from
 * SDKManager, so setOrderInfo must be called first.
 */
package com.dalverex.channel.tools;

import com.dalverex.channel.SDKManager;
import com.dalverex.channel.bean.LoginBean;
import com.dalverex.channel.bean.OrderBean;
import com.dalverex.channel.constants.SDKConstants;
import com.dalverex.channel.interfaces.CallBack;
import com.dalverex.libcommon.model.OrderInfo;
import com.dalverex.libcommon.model.UserInfo;
import com.dalverex.libnetwork.ApiResponse;
import com.dalverex.libnetwork.ApiService;
import com.dalverex.libnetwork.JsonCallback;

import java.util.HashMap;

/**
 * The SDK server's requests. Callbacks come on the network thread.
 */
public class HttpApi {
    /**
     * Appended directly to serverUrl, so a serverUrl ending in a slash gives a double slash before
     * the path.
     */
    public static final String LOGIN = "/login";
    public static final String PAY_ORDER = "/order";

    /**
     * On a success code the channel's callback runs first, then the server's user is posted to the
     * login listener.
     */
    public static void channelLogin(final CallBack invokerCallBack, HashMap<String, Object> channelParam) {
        ApiService.postNotHost(SDKConstants.serverUrl + LOGIN)
                .addParam(HttpsParam.packHttpParams(channelParam))
                .execute(new JsonCallback<LoginBean>() {
                    @Override
                    public void onSuccess(ApiResponse<LoginBean> response) {
                        super.onSuccess(response);
                        final LoginBean loginBean = response.body;
                        // Runs on the network thread for every parsed reply, whatever its code,
                        // and before the game's listener is told.
                        invokerCallBack.onSuccess(loginBean);
                        // The code is an Integer, so the null check keeps unboxing from throwing.
                        // Only a reply whose code equals Codes.success (200) goes on to the
                        // listener.
                        if (loginBean.getCode() != null && loginBean.getCode() == SDKConstants.Codes.success) {
                            // Moves to the main thread so the game's listener runs where it may
                            // touch its UI.
                            SDKManager.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    SDKManager.getInstance().getLoginListener()
                                            .onLoginSuccess(new UserInfo(loginBean.data.uid, loginBean.data.token));
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ApiResponse<LoginBean> response) {
                        super.onError(response);
                        invokerCallBack.onError(response.message);
                    }
                });
    }

    /**
     * Creates the server's order for the game's order kept in SDKManager.
     */
    public static void ysdkPayOrder(final CallBack<OrderBean> invokerCallBack, HashMap<String, Object> channelParam) {
        OrderInfo orderInfo = SDKManager.getInstance().getOrderInfo();
        // Copies the map so the order fields put below don't change the caller's map. On a shared
        // key, the order's value wins.
        HashMap<String, Object> param = new HashMap<>(channelParam);
        param.put("cp_order_id", orderInfo.getCpOrderId());
        // Price in whole yuan, as OrderInfo keeps it. The form body sends it as text, so 6 becomes
        // "6".
        param.put("price", orderInfo.getPrice());
        param.put("goods_name", orderInfo.getGoodsName());
        ApiService.postNotHost(SDKConstants.serverUrl + PAY_ORDER)
                .addParam(HttpsParam.packHttpParams(param))
                .execute(new JsonCallback<OrderBean>() {
                    @Override
                    public void onSuccess(ApiResponse<OrderBean> response) {
                        super.onSuccess(response);
                        invokerCallBack.onSuccess(response.body);
                    }

                    @Override
                    public void onError(ApiResponse<OrderBean> response) {
                        super.onError(response);
                        invokerCallBack.onError(response.message);
                    }
                });
    }
}
