/*
 * Adjusts AuthCode text: encodeSpecial removes every '=' and turns '/' into '_' and '+' into '-',
 * and decodeSpecial reverses only the two swaps before calling AuthCode.Decode.
 */
package com.dalverex.libcommon.tools.encrypt;

public class CodeManager {
    public static String encodeSpecial(String data, String salt) {
        return AuthCode.Encode(data, salt)
                .replaceAll("=", "")
                .replaceAll("/", "_")
                .replaceAll("\\+", "-");
    }

    public static String decodeSpecial(String data, String salt) {
        data = data.replaceAll("_", "/");
        data = data.replaceAll("-", "\\+");
        return AuthCode.Decode(data, salt);
    }
}
