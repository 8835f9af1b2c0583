/*
 * Every accessor opens the same private preferences file and reads or writes one fixed key. Writes
 * use apply, so they return before reaching disk, yet later reads in the same process already see
 * them. String getters return null for a key that was never written, and getIsLogin3302 returns
 * false in that case. putString is private, so strings are written only through the named putters.
 */
package com.dalverex.ysdklibrary.openapi.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The YSDK login state, kept in SharedPreferences.
 */
public class SPUtils {
    private static final String NAME = "ysdk_sp";

    /**
     * Looked up on every call. Android caches the instance per file name, so repeated calls are
     * cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Uses apply rather than commit, so there is no result and the calling thread is not
        // blocked.
        sp(context).edit().putBoolean(key, value).apply();
    }

    private static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Defaults to false, so a fresh install reads as not logged in.
     */
    public static boolean getIsLogin3302(Context context) {
        return sp(context).getBoolean("IsLogin3302", false);
    }

    public static void putIsLogin3302(Context context, boolean value) {
        putBoolean(context, "IsLogin3302", value);
    }

    public static void putPayOpenId(Context context, String value) {
        putString(context, "PayOpenId", value);
    }

    public static String getOpenkey(Context context) {
        return sp(context).getString("Openkey", null);
    }

    public static void putOpenkey(Context context, String value) {
        putString(context, "Openkey", value);
    }

    public static String getLoginType(Context context) {
        return sp(context).getString("LoginType", null);
    }

    public static void putLoginType(Context context, String value) {
        putString(context, "LoginType", value);
    }

    public static String getPaykey(Context context) {
        return sp(context).getString("Paykey", null);
    }

    public static void putPaykey(Context context, String value) {
        putString(context, "Paykey", value);
    }

    public static String getPfkey(Context context) {
        return sp(context).getString("Pfkey", null);
    }

    public static void putPfkey(Context context, String value) {
        putString(context, "Pfkey", value);
    }

    public static String getPf(Context context) {
        return sp(context).getString("Pf", null);
    }

    public static void putPf(Context context, String value) {
        putString(context, "Pf", value);
    }

    public static String getOpenId(Context context) {
        return sp(context).getString("OpenId", null);
    }

    public static void putOpenId(Context context, String value) {
        putString(context, "OpenId", value);
    }
}
