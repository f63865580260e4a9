package statusbar;

import android.app.Activity;

/**
 * 状态栏颜色设置
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /**
     * @param translucent    是否沉浸式
     * @param normalColor    非沉浸式时的颜色
     * @param statusBarColor 当前应使用的颜色
     */
    public static void setup(Activity activity, boolean translucent, int normalColor, int statusBarColor) {
        activity.getWindow().setStatusBarColor(translucent ? statusBarColor : normalColor);
    }
}
