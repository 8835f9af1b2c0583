// Stand-in for Tencent YSDK (sign-in and billing service, not rebuilt here): an anti-addiction instruction.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public String title;
    public String content;
}
