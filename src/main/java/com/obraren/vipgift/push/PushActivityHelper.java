/*
 * Process-wide singleton that records the application context on init and remembers the Activity
 * most recently passed to attach.
 */
package com.obraren.vipgift.push;

import android.app.Application;
import android.content.Context;

/**
 * 渠道类型 3 的推送：初始化后依附到每个新建的 Activity
 */
public class PushActivityHelper {
    private static final PushActivityHelper INSTANCE = new PushActivityHelper();

    private Context context;

    public static PushActivityHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.context = application.getApplicationContext();
    }

    public boolean isStarted() {
        // Started means only that init has run; a non-null context is the flag.
        return context != null;
    }

    private android.app.Activity attached;

    public void attach(android.app.Activity activity) {
        // Each call replaces the previous Activity, and the reference stays until the next attach.
        attached = activity;
    }

    public android.app.Activity getAttachedActivity() {
        return attached;
    }
}
