package com.xiaomi.mipush.sdk;

import android.content.Context;

import logging.LoggerInterface;

/**
 * Stand-in for the Xiaomi push SDK's logger hook (see MiPushClient in stubs/).
 */
public class Logger {
    private static LoggerInterface sLogger;

    public static void setLogger(Context context, LoggerInterface logger) {
        sLogger = logger;
    }
}
