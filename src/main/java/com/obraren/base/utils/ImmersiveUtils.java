/*
 * Reads the top display-cutout inset of an activity's window, returning 0 whenever it cannot be
 * determined.
 */
package com.obraren.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * 刘海屏信息
 */
public final class ImmersiveUtils {
    private ImmersiveUtils() {
    }

    /**
     * 顶部刘海高度（px），无刘海为 0
     */
    public static int getNotchHeight(Activity activity) {
        // DisplayCutout exists only from Android P onward; earlier versions and a null activity
        // return 0.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        // getRootWindowInsets is null while the decor view is not attached, such as early in
        // onCreate, which also yields 0.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
        return cutout != null ? cutout.getSafeInsetTop() : 0;
    }
}
