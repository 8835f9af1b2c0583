// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): the listener told when the real-name window closes.
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
