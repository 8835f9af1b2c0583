/*
 * Encode computes the checksum over the plain bytes and the key, prepends it, and RC4-encrypts the
 * whole box. Decode reverses that and recomputes the checksum over the recovered text, so a wrong
 * key or altered text almost always fails the match. The same key always gives the same key
 * stream, so rc4 serves for both directions.
 */
package com.dalverex.libcommon.tools.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * Keyed, reversible encoding: a 4-byte checksum of (data + key) and the data, run through an RC4
 * key stream made from the key's MD5, as Base64. Decode gives "" when the key or text is wrong.
 */
public class AuthCode {
    private static final int CHECK_LENGTH = 4;

    public static String Encode(String data, String key) {
        byte[] plain = data.getBytes(StandardCharsets.UTF_8);
        // Layout is 4 checksum bytes followed by the UTF-8 text, so "ab" gives a 6-byte box.
        byte[] box = new byte[CHECK_LENGTH + plain.length];
        System.arraycopy(checksum(plain, key), 0, box, 0, CHECK_LENGTH);
        System.arraycopy(plain, 0, box, CHECK_LENGTH, plain.length);
        return Base64.getEncoder().encodeToString(rc4(box, key));
    }

    public static String Decode(String data, String key) {
        byte[] box;
        try {
            // Malformed Base64 makes the decoder throw IllegalArgumentException, which is caught
            // so Decode returns its failure result.
            box = rc4(Base64.getDecoder().decode(data), key);
        } catch (IllegalArgumentException e) {
            return "";
        }
        // Fewer than 4 bytes cannot hold a checksum, so such input is rejected before copyOfRange
        // runs.
        if (box.length < CHECK_LENGTH) {
            return "";
        }
        byte[] plain = Arrays.copyOfRange(box, CHECK_LENGTH, box.length);
        if (!Arrays.equals(Arrays.copyOf(box, CHECK_LENGTH), checksum(plain, key))) {
            return "";
        }
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] checksum(byte[] plain, String key) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] joined = Arrays.copyOf(plain, plain.length + keyBytes.length);
        System.arraycopy(keyBytes, 0, joined, plain.length, keyBytes.length);
        return Arrays.copyOf(md5(joined), CHECK_LENGTH);
    }

    private static byte[] rc4(byte[] input, String key) {
        byte[] k = md5(key.getBytes(StandardCharsets.UTF_8));
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            // Key scheduling over the 16-byte MD5 of the key, cycling through it via i % 16.
            j = (j + s[i] + (k[i % k.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[input.length];
        for (int n = 0, i = 0, j = 0; n < input.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            // Each keystream byte is XORed with the input. Running this twice with the same key
            // restores the input.
            out[n] = (byte) (input[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    private static byte[] md5(byte[] input) {
        try {
            return MessageDigest.getInstance("MD5").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
