/*
 * Creates and shows short toasts, moving the show onto the main looper when called from another
 * thread.
 */
package com.obraren.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    /**
     * 可在任意线程调用，非主线程时投递到主线程显示
     */
    public static void showToast(Context context, String text) {
        // Checking the looper decides whether to show directly or post, since a toast shown from a
        // thread without a looper fails.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // A new main-looper Handler is made on each call; the text and context are captured by
            // the posted lambda.
            new Handler(Looper.getMainLooper()).post(() -> makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }
}
