/*
 * Singleton holding only the application context set by init; isStarted is true once init has run.
 */
package com.obraren.vipgift.push;

import android.content.Context;

/**
 * 渠道类型 6 的推送
 */
public class PushHelper {
    private static final PushHelper INSTANCE = new PushHelper();

    private Context context;

    public static PushHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isStarted() {
        return context != null;
    }
}
