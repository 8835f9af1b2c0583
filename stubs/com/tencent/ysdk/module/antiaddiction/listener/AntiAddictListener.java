// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): the listener for anti-addiction instructions.
package com.tencent.ysdk.module.antiaddiction.listener;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public interface AntiAddictListener {
    void onTimeLimitNotify(AntiAddictRet antiAddictRet);

    void onLoginLimitNotify(AntiAddictRet antiAddictRet);
}
