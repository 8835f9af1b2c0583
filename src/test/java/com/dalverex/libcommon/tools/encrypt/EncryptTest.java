/*
 * Checks three things. CodeManager and EncryptUtils must produce AuthCode text with no "=", "/" or
 * "+". Each must decode its own output and the other's. A wrong salt must decode to an empty
 * string.
 */
package com.dalverex.libcommon.tools.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** URL-friendly AuthCode encoding in CodeManager and EncryptUtils. */
public class EncryptTest {
    private static final String KEY = "s3cr3t-salt";

    @Test
    public void encodeDecodeRoundTripsAndFormatsMatch() {
        String[] texts = {
                "你好, world",
                "用户 uid=10086&token=abc/def+ghi; 支付订单 order=20240101-0001, amount=6.00 元, 时间=2024-01-01 12:00:00!"
        };
        // The plain AuthCode output of the long text has padding and "+" or "/", so the later
        // check shows those characters were really removed.
        String raw = AuthCode.Encode(texts[1], KEY);
        assertTrue(raw, raw.endsWith("=") && (raw.contains("+") || raw.contains("/")));
        for (String text : texts) {
            String special = CodeManager.encodeSpecial(text, KEY);
            String utils = EncryptUtils.encodeString(text, KEY);
            for (String encoded : new String[]{special, utils}) {
                assertFalse(encoded, encoded.contains("=") || encoded.contains("/") || encoded.contains("+"));
            }
            // Decoding across the two classes in both directions shows they write the same format.
            assertEquals(text, CodeManager.decodeSpecial(special, KEY));
            assertEquals(text, EncryptUtils.decodeString(utils, KEY));
            assertEquals(text, EncryptUtils.decodeString(special, KEY));
            assertEquals(text, CodeManager.decodeSpecial(utils, KEY));
        }
    }

    @Test
    public void decodeWithOtherSaltGivesEmpty() {
        assertEquals("", CodeManager.decodeSpecial(CodeManager.encodeSpecial("你好, world", KEY), "other-salt"));
    }
}
