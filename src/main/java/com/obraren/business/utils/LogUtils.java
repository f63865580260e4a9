/*
 * Logging helpers that use TAG when the given tag is null or empty and print a null message as
 * "null". printJson pretty-prints only in debug mode.
 */
package com.obraren.business.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import debug.DebugMode;

/**
 * 日志工具
 */
public final class LogUtils {
    private static final String TAG = "vipgift";

    private LogUtils() {
    }

    public static void logi(String tag, String message) {
        Log.i(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(message));
    }

    public static void loge(String tag, Object message) {
        Log.e(tag == null || tag.isEmpty() ? TAG : tag, String.valueOf(message));
    }

    /**
     * 调试模式下格式化打印json
     */
    public static void printJson(String json) {
        if (!DebugMode.isDebug() || json == null) {
            return;
        }
        try {
            String text = json.trim();
            // Text starting with "[" is parsed as an array and anything else as an object,
            // indented by two spaces. If parsing fails, the raw string is logged.
            logi(TAG, text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2));
        } catch (Exception e) {
            logi(TAG, json);
        }
    }
}
