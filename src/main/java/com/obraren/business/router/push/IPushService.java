/*
 * Contract for the push service, covering SDK start-up, per-activity hooks, notification display,
 * stored push tokens, an EventBus subscriber index and release. SdkInitializer calls
 * initNotification, initPushSdk and restorePushTokens in that order, then forwards activity
 * creation and resume.
 */
package com.obraren.business.router.push;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 推送服务
 */
public interface IPushService {
    void init(Context context);

    void initGetui();

    void attachActivity(Activity activity);

    void initNotification(Application application);

    void initPushSdk(Application application);

    void onActivityResumed(Activity activity);

    void onActivityCreated(Activity activity);

    void showNotification(Context context, int notificationId, PendingIntent intent, String title, String message,
                          String expand, String largeIcon, int messageType, String soundUri, String channelId);

    /**
     * Subscriber index meant for an EventBus builder.
     */
    SubscriberInfoIndex getEventIndex();

    void restorePushTokens();

    void release();

    void showWelcomeMessage();

    /**
     * 用户变更后重新登记已保存的推送 token
     */
    default void updatePushId() {
        restorePushTokens();
    }
}
