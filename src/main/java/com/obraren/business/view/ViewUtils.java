/*
 * Hides a view with GONE and does nothing for null.
 */
package com.obraren.business.view;

import android.view.View;

/**
 * View 工具
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
