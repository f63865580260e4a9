/*
 * Sets TextView fonts. Regular and medium use platform family names, while bold uses either the
 * paint's fake-bold flag or the default bold typeface.
 */
package com.obraren.base.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 字体工具；常规与中粗用平台字体
 */
public final class FontUtils {
    private FontUtils() {
    }

    public static void applyRegular(TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
    }

    public static void applyMedium(TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    /**
     * 伪粗体：画笔加粗，不换字体
     */
    public static void applyBold(TextView textView) {
        // The OR keeps the existing paint flags. The fake-bold flag stays set until cleared, even
        // if a later call changes the typeface.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    }

    public static void setBold(TextView textView) {
        // Replaces the whole typeface, so any family set by applyRegular or applyMedium is lost.
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
