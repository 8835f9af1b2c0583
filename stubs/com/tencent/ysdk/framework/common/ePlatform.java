// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): the sign-in platforms.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None(0), QQ(1), WX(2);

    private final int val;

    ePlatform(int val) {
        this.val = val;
    }

    public int val() {
        return val;
    }
}
