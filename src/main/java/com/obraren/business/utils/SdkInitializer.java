/*
 * Starts the push service when the application starts and forwards activity creation and resume to
 * it. The service is asked, in order, to set up notifications, start the push SDK and restore
 * saved push tokens. After that, a lifecycle listener is registered.
 */
package com.obraren.business.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.business.router.push.IPushService;

import component.AppComponentHolder;

/**
 * 启动第三方 SDK：推送服务，并把 Activity 的创建与恢复交给它
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void init(Application application) {
        IPushService pushService = AppComponentHolder.getInstance().getPushService();
        pushService.initNotification(application);
        pushService.initPushSdk(application);
        pushService.restorePushTokens();
        // Only activities created after this registration reach onActivityCreated. init must
        // therefore run before the first activity is created if that activity is to be forwarded.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                pushService.onActivityCreated(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                pushService.onActivityResumed(activity);
            }

            // No other lifecycle events are forwarded.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
