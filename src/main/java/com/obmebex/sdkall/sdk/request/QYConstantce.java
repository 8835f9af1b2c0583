package com.obmebex.sdkall.sdk.request;

/**
 * 常量类
 */
public class QYConstantce {
    /** 当前SDK的版本号 */
    public static String SDK_VERSION = "1.0.2";
    /******* TODO 第三方SDK参数 ******/
    public static String PLATFORM_ID = "500068";
}
