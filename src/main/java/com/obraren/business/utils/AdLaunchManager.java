/*
 * Singleton facade over the common preference file for launch-time switches: privacy consent, ad
 * display, hot-start ads, the callback pop-up, city, nature channel, activation wait and a debug
 * platform version. It also holds an in-memory page launch checker. Each accessor reads through a
 * fresh PreferenceStore, and only setPrivacyAgreed and setNatureChannel write.
 */
package com.obraren.business.utils;

import app.link.AppConfig;
import launch.PageLaunchChecker;

/**
 * 隐私协议、广告与回流开关等启动相关状态，保存在通用偏好中
 */
public class AdLaunchManager {
    public static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    public static final String KEY_AD_SHOW = "ad_show_enabled";
    public static final String KEY_HOT_START_AD = "hot_start_ad_enabled";
    public static final String KEY_CALLBACK_POP_DISABLED = "callback_pop_disabled";
    public static final String KEY_CITY = "city";
    public static final String KEY_NATURE_CHANNEL = "nature_channel";
    public static final String KEY_SKIP_ACTIVATE_WAIT = "skip_activate_wait";
    public static final String KEY_DEBUG_PLATFORM_VERSION = "debug_platform_version";

    private static final AdLaunchManager INSTANCE = new AdLaunchManager();

    /**
     * Kept in memory only. It is null until setPageLaunchChecker is called and is lost when the
     * process ends.
     */
    private PageLaunchChecker pageLaunchChecker;

    public static AdLaunchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds a new wrapper on each call, and its pending edits belong to that wrapper alone.
     */
    private PreferenceStore store() {
        return PreferenceStore.getInstance(AppContextHolder.getContext());
    }

    public boolean isPrivacyAgreed() {
        return store().getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void setPrivacyAgreed() {
        // The put and the commit must go through one wrapper, because store().putBoolean followed
        // by store().commit() would commit an empty editor. commit writes synchronously, so the
        // consent is on disk when this returns.
        PreferenceStore store = store();
        store.putBoolean(KEY_PRIVACY_AGREED, true);
        store.commit();
    }

    public boolean isAdShowEnabled() {
        return store().getBoolean(KEY_AD_SHOW, true);
    }

    public boolean isHotStartAdEnabled() {
        return store().getBoolean(KEY_HOT_START_AD, true);
    }

    public boolean isCallbackPopDisabled() {
        return store().getBoolean(KEY_CALLBACK_POP_DISABLED, false);
    }

    /**
     * 广告是否已关闭
     */
    public boolean isClosed() {
        return !isAdShowEnabled();
    }

    public String getCity() {
        return store().getString(KEY_CITY, null);
    }

    public void setNatureChannel(boolean natureChannel) {
        PreferenceStore store = store();
        store.putBoolean(KEY_NATURE_CHANNEL, natureChannel);
        // apply writes to disk asynchronously, but later reads see the value at once.
        store.apply();
    }

    public boolean shouldSkipActivateWait() {
        return store().getBoolean(KEY_SKIP_ACTIVATE_WAIT, false);
    }

    public int getDebugPlatformVersion() {
        return store().getInt(KEY_DEBUG_PLATFORM_VERSION, AppConfig.platformVersion);
    }

    public PageLaunchChecker getPageLaunchChecker() {
        return pageLaunchChecker;
    }

    public void setPageLaunchChecker(PageLaunchChecker checker) {
        this.pageLaunchChecker = checker;
    }
}
