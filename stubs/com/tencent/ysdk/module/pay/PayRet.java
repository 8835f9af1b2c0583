// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): a recharge result.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int payState;
    public int flag;
    public int realSaveNum;
    public int platform;
    public String msg;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", payState=" + payState + ", flag=" + flag + ", realSaveNum="
                + realSaveNum + ", platform=" + platform + ", msg=" + msg + "}";
    }
}
