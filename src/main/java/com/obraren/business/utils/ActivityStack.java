/*
 * Process-wide record of activities. It keeps a list of strong references that callers add to and
 * remove from, plus a weak reference to the most recently set top activity. All methods
 * synchronize on the single instance.
 */
package com.obraren.business.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用内 Activity 栈
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private WeakReference<Activity> topActivity;

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    /**
     * 最近一次 resume 的 Activity；它已销毁时取栈中最后一个
     */
    public synchronized Activity getTopActivity() {
        Activity top = topActivity != null ? topActivity.get() : null;
        if (top == null && !activities.isEmpty()) {
            // Example: add A, add B, set B as top, then remove B. Removing B clears the top, so
            // this returns A, the last one still listed.
            top = activities.get(activities.size() - 1);
        }
        return top;
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
        if (topActivity != null && topActivity.get() == activity) {
            topActivity = null;
        }
    }
}
