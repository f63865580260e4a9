/*
 * Singleton whose only state is the application context stored by init; isStarted reports whether
 * init has been called.
 */
package com.obraren.vipgift.push;

import android.content.Context;

/**
 * 渠道类型 5 的推送分发
 */
public class PushDispatcher {
    private static final PushDispatcher INSTANCE = new PushDispatcher();

    private Context context;

    public static PushDispatcher getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than whatever shorter-lived Context was passed in.
        this.context = context.getApplicationContext();
    }

    public boolean isStarted() {
        return context != null;
    }
}
