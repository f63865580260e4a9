/*
 * Converts between dp and px using display metrics cached by init.
 */
package com.obraren.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp 与 px 换算
 */
public final class DensityUtil {
    private static DisplayMetrics sMetrics;

    private DensityUtil() {
    }

    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    private static float density() {
        // Before init has been called, the system metrics are used instead.
        return (sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics()).density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds non-negative results to the nearest integer. For example, 10dp at
        // density 2.75 is 27.5 + 0.5 = 28.0, which gives 28.
        return (int) (dp * density() + 0.5f);
    }

    public static float px2dp(float px) {
        return px / density();
    }
}
