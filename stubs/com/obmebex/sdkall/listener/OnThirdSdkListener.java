// Stand-in for the aggregator host SDK (not part of this project): the host's listener for channel results.
package com.obmebex.sdkall.listener;

import com.obmebex.sdkall.entity.CallbackInfo;

public interface OnThirdSdkListener {

    void onInitSucces();

    void onLoginSuccess(CallbackInfo info);

    void onLoginFail(String msg, int code);

    void onLogoutSuccess();

    void onPaySuccess(String orderId);

    void onPayFail(String msg, int code);

    void onExitSuccess();
}
