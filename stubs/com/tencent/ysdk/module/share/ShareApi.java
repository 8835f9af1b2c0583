// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): the share service singleton, which keeps the share callback.
package com.tencent.ysdk.module.share;

public final class ShareApi implements IShareApi {
    private static final ShareApi INSTANCE = new ShareApi();

    private volatile ShareCallBack callBack;

    private ShareApi() {
    }

    public static IShareApi getInstance() {
        return INSTANCE;
    }

    @Override
    public void regShareCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public ShareCallBack getShareCallBack() {
        return callBack;
    }
}
