/*
 * Adjusts an activity's status bar and whether its content root leaves room for it.
 */
package com.obraren.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /**
     * 沉浸式状态栏：内容延伸到状态栏下，状态栏透明；darkText 为真时状态栏用深色文字
     */
    public static void setStatusBarTranslucent(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared, and system-bar backgrounds enabled, for
        // setStatusBarColor below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar without the
        // layout jumping when bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            // The light-status-bar flag, which gives dark icons, only has an effect from API 23.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 内容根布局是否为状态栏留出空间
     */
    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the layout given to setContentView. If there
        // is none yet, the call does nothing.
        View root = content != null ? content.getChildAt(0) : null;
        if (root != null) {
            root.setFitsSystemWindows(fits);
        }
    }
}
