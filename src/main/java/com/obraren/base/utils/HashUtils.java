/*
 * Hashes text as UTF-8 with MD5 and renders the digest as hex.
 */
package com.obraren.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 摘要工具
 */
public final class HashUtils {
    private HashUtils() {
    }

    /**
     * MD5 十六进制摘要
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02X prints each byte as two uppercase hex digits, and negative bytes print as
                // their unsigned value (-1 gives FF). The result is always 32 characters long.
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            // Exceptions here include the NullPointerException from a null text, which also ends
            // up wrapped as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
