/*
 * Remembers the class name of the most recently destroyed activity for crash records.
 */
package com.obraren.business.crashreport;

import android.app.Activity;

/**
 * 崩溃上报的页面轨迹：记录最近销毁的页面
 */
public final class CrashReportHelper {
    /**
     * Only the latest name is kept; it stays null until an activity is destroyed.
     */
    private static String sLastDestroyed;

    private CrashReportHelper() {
    }

    public static void onActivityDestroyed(Activity activity) {
        sLastDestroyed = activity.getClass().getName();
    }

    static String getLastDestroyed() {
        return sLastDestroyed;
    }
}
