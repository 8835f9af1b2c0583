// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): the listener for sign-in results.
package com.tencent.ysdk.module.user;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet relationRet);
}
