/*
 * All fields are public, static and mutable, and the game assigns them. HttpApi and HttpsParam
 * read them fresh on every request.
 */
package com.dalverex.channel.constants;

/**
 * Settings the game sets before init: the SDK server's address and the game's ids, which every
 * request carries.
 */
public class SDKConstants {
    public static String serverUrl = "";
    public static String pid = "";
    public static String gid = "";

    public static class Codes {
        //服务器成功码
        public static int success = 200;
    }
}
