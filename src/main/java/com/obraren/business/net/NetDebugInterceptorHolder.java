/*
 * Singleton around the Chuck HTTP inspection interceptor that VolleyQueueFactory adds to debug
 * clients. Whether it shows a notification is kept in PreferenceStore under SHOW_NOTIFICATION,
 * default false. The stored value is applied at creation and on every change.
 */
package com.obraren.business.net;

import android.content.Context;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.PreferenceStore;

/**
 * @Description: 网络调试拦截器
 *
 */
public class NetDebugInterceptorHolder
{
    private static final String KEY_SHOW_NOTIFICATION = "SHOW_NOTIFICATION";
    private ChuckInterceptor chuckInterceptor;

    private NetDebugInterceptorHolder(Context context) {
        chuckInterceptor = new ChuckInterceptor(context);
        // The saved preference is applied at creation, so the choice survives a restart.
        chuckInterceptor.showNotification(PreferenceStore
                .getInstance(AppContextHolder.getApplication())
                .getBoolean(KEY_SHOW_NOTIFICATION, false));
    }

    private static volatile NetDebugInterceptorHolder instance;

    public static NetDebugInterceptorHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (NetDebugInterceptorHolder.class) {
                if (instance == null) {
                    // Only the first caller's context is used, converted to the application
                    // context.
                    instance = new NetDebugInterceptorHolder(context.getApplicationContext());
                }
            }
        }

        return instance;
    }


    public boolean isNotificationEnabled() {
        // Reads the stored preference rather than asking the interceptor.
        return PreferenceStore.getInstance(AppContextHolder.getApplication())
                .getBoolean(KEY_SHOW_NOTIFICATION, false);
    }

    public void setNotificationEnabled(boolean show) {
        PreferenceStore store = PreferenceStore.getInstance(AppContextHolder.getApplication());
        store.putBoolean(KEY_SHOW_NOTIFICATION, show);
        // The value is committed before it is applied to the live interceptor, so both stay in
        // step.
        store.commit();

        chuckInterceptor.showNotification(show);
    }

    public ChuckInterceptor getInterceptor() {
        return chuckInterceptor;
    }
}
