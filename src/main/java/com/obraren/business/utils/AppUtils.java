/*
 * Stateless helpers that read device and system facts from Build, resources, the telephony
 * service, secure settings and the default time zone. Lookups that can come back empty return an
 * empty string or zero instead of null.
 */
package com.obraren.business.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备与系统信息
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * 设备厂商类型：2 小米，3 华为，5 OPPO，6 vivo，其他 1
     */
    public static int getDeviceType() {
        // The maker is lower-cased with Locale.ROOT so matching ignores case in every locale. For
        // example "Xiaomi" becomes "xiaomi" and returns 2, while a null or unlisted maker returns
        // 1.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (manufacturer.contains("xiaomi")) {
            return 2;
        } else if (manufacturer.contains("huawei")) {
            return 3;
        } else if (manufacturer.contains("oppo")) {
            return 5;
        } else if (manufacturer.contains("vivo")) {
            return 6;
        }
        return 1;
    }

    /**
     * 推送渠道类型，按设备厂商选择
     */
    public static int getChannelType() {
        return getDeviceType();
    }

    /**
     * Android 5.0 起通知小图标只能是白色剪影
     */
    public static boolean useColoredSmallIcon() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            // Any exception, such as a missing permission or a null telephony service, yields an
            // empty string.
            return "";
        }
    }

    public static String getTimeZone() {
        // Passing false asks for the standard-time name even during daylight saving, and the text
        // follows the default locale.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is not found, and that gives a height
        // of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
