/*
 * Stores and clears the current user id under one key in the account preference file.
 */
package com.obraren.business.utils;

/**
 * 当前用户标识，保存在账号偏好中
 */
public final class UserIdentify {
    private static final String KEY = "user_identify";

    private UserIdentify() {
    }

    public static void update(String userId) {
        PreferenceStore store = PreferenceStore.getAccountPreferences(AppContextHolder.getContext());
        store.putString(KEY, userId);
        // apply writes asynchronously, but reads see the new id at once.
        store.apply();
    }

    public static void clear() {
        PreferenceStore.getAccountPreferences(AppContextHolder.getContext()).remove(KEY);
    }
}
