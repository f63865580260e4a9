package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK (not served): it records the registration; no push server is
 * reached.
 */
public class MiPushClient {
    private static String sAppId;

    public static void registerPush(Context context, String appId, String appKey) {
        sAppId = appId;
    }

    public static String getRegisteredAppId() {
        return sAppId;
    }
}
