// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): where a share went.
package com.tencent.ysdk.module.share.impl;

public enum ShareType {
    QQ_FRIEND, QQ_ZONE, WX_FRIEND, WX_TIMELINE
}
