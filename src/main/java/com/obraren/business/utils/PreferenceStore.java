/*
 * Wraps one SharedPreferences file, either the common file or the account file. Each factory call
 * returns a new wrapper whose editor is created on first use and then kept. Puts collect in that
 * wrapper until commit or apply, while remove bypasses it with its own editor and applies at once.
 */
package com.obraren.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装：写入先记在 editor 中，由 commit/apply 提交；remove 立即生效
 */
public class PreferenceStore {
    private static final String COMMON = "vipgift_common";
    private static final String ACCOUNT = "vipgift_account";

    private final SharedPreferences preferences;
    /**
     * Null until the first put, commit or apply, and reused for later puts even after a commit.
     */
    private SharedPreferences.Editor editor;

    private PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context.getSharedPreferences(COMMON, Context.MODE_PRIVATE));
    }

    public static PreferenceStore getCommonPreferences(Context context) {
        return getInstance(context);
    }

    public static PreferenceStore getAccountPreferences(Context context) {
        return new PreferenceStore(context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE));
    }

    /**
     * 预加载偏好文件
     */
    public static void preload() {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            // getAll waits until each file has been loaded from disk, so later reads of these
            // files do not wait for it.
            getInstance(context).preferences.getAll();
            getAccountPreferences(context).preferences.getAll();
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public void remove(String key) {
        // Uses a separate editor, so it neither writes nor discards pending puts on this wrapper.
        preferences.edit().remove(key).apply();
    }

    public boolean commit() {
        // Writes synchronously and returns whether the write succeeded. With no pending puts it
        // commits an empty editor.
        return edit().commit();
    }

    public void apply() {
        edit().apply();
    }
}
