/*
 * Static holder for the Application passed to init. Until then getApplication and getContext
 * return null and isEnabled is false. It also checks whether the package named by WEIXIN_PACKAGE
 * is installed.
 */
package com.obraren.business.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 全局上下文持有者，由应用启动时设置
 */
public final class AppContextHolder {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private static Application sApplication;

    private AppContextHolder() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }

    /**
     * 是否发起真实请求（realRequesting）：应用上下文已设置时为真
     */
    public static boolean isEnabled() {
        return sApplication != null;
    }

    public static boolean isWeixinInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // maps to false.
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
