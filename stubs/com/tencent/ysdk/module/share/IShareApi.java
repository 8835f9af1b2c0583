// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): the share service.
package com.tencent.ysdk.module.share;

public interface IShareApi {
    void regShareCallBack(ShareCallBack callBack);

    ShareCallBack getShareCallBack();
}
