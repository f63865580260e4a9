package com.obraren.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化
 */
public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * 秒数保留两位小数（四舍五入）
     */
    public static double formatSeconds(float seconds) {
        // Going through Float.toString avoids the float's binary expansion. So 1.005f becomes
        // "1.005" and rounds to 1.01, whereas new BigDecimal(1.005f) would round to 1.00.
        return new BigDecimal(Float.toString(seconds)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
