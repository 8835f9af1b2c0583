/*
 * Uses the same scheme as CodeManager: encodeString strips '=' from AuthCode output and swaps '/'
 * to '_' and '+' to '-', and decodeString undoes the swaps before AuthCode.Decode.
 */
package com.dalverex.libcommon.tools.encrypt;

public final class EncryptUtils {
    public static String decodeString(String str, String salt) {
        str = str.replaceAll("_", "/");
        str = str.replaceAll("-", "\\+");
        return AuthCode.Decode(str, salt);
    }
    public static String encodeString(String str, String salt) {
        return AuthCode.Encode(str, salt)
                .replaceAll("=", "")
                .replaceAll("/", "_")
                .replaceAll("\\+", "-");
    }


}
