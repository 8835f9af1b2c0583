// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): a sign-in result.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public int platform;
    public String open_id;
    public String nick_name;
    public String pf;
    public String pf_key;
    public String msg;
    public String accessToken;
    public String payToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getPayToken() {
        return payToken;
    }

    public int getLoginType() {
        return platform;
    }

    @Override
    public String toString() {
        return "UserLoginRet{flag=" + flag + ", platform=" + platform + ", open_id=" + open_id
                + ", nick_name=" + nick_name + ", pf=" + pf + ", msg=" + msg + "}";
    }
}
