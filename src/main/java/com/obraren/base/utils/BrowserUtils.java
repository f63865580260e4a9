/*
 * Opens a URL in whatever app handles ACTION_VIEW for it. It returns false for a null context, an
 * empty URL, or when no handler exists.
 */
package com.obraren.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 用系统浏览器打开链接
 */
public final class BrowserUtils {
    private BrowserUtils() {
    }

    /**
     * @return 有应用能打开该链接并已打开时为 true
     */
    public static boolean openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without this check, startActivity would throw ActivityNotFoundException when no app can
        // handle the link.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        // A non-Activity context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
