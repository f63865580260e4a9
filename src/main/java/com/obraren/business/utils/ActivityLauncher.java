/*
 * Starts an activity from any context, adding FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity.
 */
package com.obraren.business.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 从任意上下文启动页面
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // The flag is added to the caller's own intent, so an intent that is reused keeps it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
