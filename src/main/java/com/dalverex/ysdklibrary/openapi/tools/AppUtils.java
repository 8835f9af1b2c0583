/*
 * Keeps the last login platform number in one static field.
 */
package com.dalverex.ysdklibrary.openapi.tools;

public class AppUtils {
    private static int sLoginPlatform;

    public static void updateLoginPlatform(int platform) {
        sLoginPlatform = platform;
    }
}
