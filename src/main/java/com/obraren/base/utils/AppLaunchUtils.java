/*
 * Queries the activity manager and package manager about the current process and installed
 * packages. The version and install checks share one lookup that turns a missing package into
 * null. Each public method then maps that null to its own default: -1, an empty string, or false.
 */
package com.obraren.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 应用与进程信息
 */
public final class AppLaunchUtils {
    private AppLaunchUtils() {
    }

    public static String getCurrentProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, so it is checked before iterating. The list is
        // fetched a second time for the loop.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                // Matches on the calling process id; if no listed process matches, the method
                // returns null.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is turned into null; any other exception from the lookup
            // still propagates.
            return null;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null ? info.versionCode : -1;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // An empty string, not null, means the package is not installed.
        return info != null ? info.versionName : "";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * 能被解析出包信息的安装包才有效
     */
    public static boolean isValidApk(Context context, String path) {
        try {
            // Returns false when the archive cannot be parsed or the call throws, for example when
            // the path does not exist.
            return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
