/*
 * Writes messages to logcat at info level, under the NetLog tag by default; String.valueOf turns a
 * null message into "null".
 */
package log;

import android.util.Log;

/**
 * 网络日志输出
 */
public final class Logger {
    private static final String TAG = "NetLog";

    private Logger() {
    }

    public static void print(String message) {
        printTagged(TAG, message);
    }

    public static void printTagged(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
