/*
 * Decodes response bytes as UTF-8; malformed sequences become replacement characters instead of
 * errors.
 */
package com.obraren.base.utils;

import java.nio.charset.StandardCharsets;

/**
 * 接口返回数据转文本
 */
public final class DataDecoder {
    private DataDecoder() {
    }

    public static String decode(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
