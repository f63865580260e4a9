/*
 * Singleton wrapper over SystemClock.uptimeMillis. That clock also stops while the device is in
 * deep sleep.
 */
package com.obraren.base.utils;

import android.os.SystemClock;

/**
 * 时钟：开机以来的毫秒数，不受系统时间修改影响
 */
public final class ClockUtils {
    private static final ClockUtils INSTANCE = new ClockUtils();

    public static ClockUtils getInstance() {
        return INSTANCE;
    }

    public long getUptime() {
        return SystemClock.uptimeMillis();
    }
}
