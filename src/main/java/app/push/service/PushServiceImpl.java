/*
 * Implements the push service for the app. It sets up push SDKs, notification channels and
 * activity hooks, choosing among them by AppUtils.getChannelType. init must run first, because
 * most methods use the stored application context. initPushSdk initializes the module's
 * PushManager in every process and then calls the initializers for each channel type; each one
 * returns early unless its own type matches. restorePushTokens re-registers provider tokens saved
 * in preferences. showWelcomeMessage stores a local message and tells subscribers through
 * EventBus.
 */
package app.push.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import logging.LoggerInterface;

import app.link.AppConfig;
import app.link.WebUrls;
import app.notification.ChannelInfo;
import app.notification.NotificationHelper;
import app.push.events.PushEventIndex;

import events.PushEvent;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.obraren.business.router.push.IPushService;
import com.obraren.business.utils.AppUtils;
import com.obraren.business.utils.PreferenceStore;
import com.obraren.vipgift.push.PushActivityHelper;
import com.obraren.vipgift.push.PushDispatcher;
import com.obraren.vipgift.push.PushHelper;
import com.obraren.vipgift.push.R;
import com.obraren.vipgift.push.data.MessageInfo;
import com.obraren.vipgift.push.data.MessageStore;
import com.obraren.vipgift.push.service.PushReceiverIntentService;
import com.obraren.vipgift.push.service.PushSupportService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushServiceImpl implements IPushService {

    /**
     * Set by init; initGetui, showNotification, restorePushTokens and showWelcomeMessage all use
     * it, so none of them may run before init.
     */
    private Context appContext;




    @Override
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void initGetui() {
        int channelType = AppUtils.getChannelType();
        // Getui is set up for every channel type except 2.
        if (channelType == 2) {
            return;
        }
        PushManager.getInstance().initialize(appContext, PushSupportService.class);
        PushManager.getInstance().registerPushIntentService(appContext, PushReceiverIntentService.class);
    }

    @Override
    public void attachActivity(Activity activity) {
        int channelType = AppUtils.getChannelType();
        // Only channel type 3 attaches activities.
        if (channelType != 3) {
            return;
        }
        PushActivityHelper.getInstance().attach(activity);
    }

    @Override
    public void initNotification(Application application) {
        NotificationHelper.getInstance(application).ensureChannel(createChannelInfo());
    }

    private ChannelInfo createChannelInfo(){
        // The notification channel id is PUSH_MESSAGE with a fixed display name; initNotification
        // and showNotification both build it the same way.
        return new ChannelInfo("PUSH_MESSAGE", "\u63a8\u9001\u6d88\u606f");
    }

    @Override
    public void initPushSdk(Application application) {
        // The module PushManager is set up in every process, but the Xiaomi client is registered
        // only in the main process.
        com.obraren.vipgift.push.PushManager.getInstance(application).init(application);
        if (isMainProcess(application)) {
            initXiaomiPush(application);
        }
        // 初始化ActivityPush
        initActivityPush(application);
        initPushHelper(application);
        initPushDispatcher(application);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every resume, so the Getui initialize and register calls repeat each time an
        // activity resumes, unless the channel type is 2.
        initGetui();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        attachActivity(activity);
    }


    @Override
    public void showNotification(Context context, int notificationId, PendingIntent intent, String title, String message, String expand, String largeIcon, int messageType, String soundUri, String channelId) {
        // The context argument is ignored; the stored application context is used for both lookup
        // and display.
        NotificationHelper.getInstance(appContext).showNotification(appContext, createChannelInfo(), notificationId, intent, title, message, expand, largeIcon, messageType, soundUri, channelId);
    }

    @Override
    public SubscriberInfoIndex getEventIndex() {
        // A new index object is returned on each call; its table is static, so every copy is the
        // same.
        return new PushEventIndex();
    }


    /**
     * 初始化小米推送
     */
    private void initXiaomiPush(Context context) {
        int channelType = AppUtils.getChannelType();
        // Xiaomi push is registered only for channel type 2, the same type for which initGetui
        // returns early.
        if (channelType != 2) {
            return;
        }
        // 注册小米推送
        MiPushClient.registerPush(context, AppConfig.xiaomiAppId, AppConfig.xiaomiAppKey);
        // Every method of this logger is empty, so log output the SDK passes to it is discarded.
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String tag) {

            }

            @Override
            public void log(String content, Throwable throwable) {

            }

            @Override
            public void log(String content) {

            }
        });
    }

    /**
     * 渠道类型为6时初始化PushHelper
     */
    private void initPushHelper(Context context) {
        int channelType = AppUtils.getChannelType();
        if (channelType != 6) {
            return;
        }
        PushHelper.getInstance().init(context);
    }

    /**
     * 渠道类型为5时初始化PushDispatcher
     */
    private void initPushDispatcher(Context context) {
        int channelType = AppUtils.getChannelType();
        if (channelType != 5) {
            return;
        }
        PushDispatcher.getInstance().init(context);
    }

    /**
     * 初始化ActivityPush
     */
    private void initActivityPush(Application application) {
        int channelType = AppUtils.getChannelType();
        if (channelType != 3) {
            return;
        }
        PushActivityHelper.getInstance().init(application);
    }

    /**
     * 恢复推送所需token
     */
    @Override
    public void restorePushTokens() {
        // 个推
        String clientId = PreferenceStore.getInstance(appContext).getString("push_key_clientid_getui", null);
        // Each provider is registered only when its stored type is not the -1 default and its id
        // is non-empty. The five provider blocks run in turn, and each missing one is skipped on
        // its own.
        int clientType = PreferenceStore.getInstance(appContext).getInt("push_key_type_getui", -1);
        if (clientType != -1 && !TextUtils.isEmpty(clientId)) {
            com.obraren.vipgift.push.PushManager.getInstance(appContext).registerClient(clientType, clientId);
        }
        // 华为
        String huaweiToken = PreferenceStore.getInstance(appContext).getString("push_key_token_huawei", null);
        int huaweiType = PreferenceStore.getInstance(appContext).getInt("push_key_type_huawei", -1);
        if (huaweiType != -1 && !TextUtils.isEmpty(huaweiToken)) {
            com.obraren.vipgift.push.PushManager.getInstance(appContext).registerClient(huaweiType, huaweiToken);
        }
        // 小米
        String xiaomiRegId = PreferenceStore.getInstance(appContext).getString("push_key_registerid_xiaomi", null);
        int xiaomiType = PreferenceStore.getInstance(appContext).getInt("push_key_type_xiaomi", -1);
        if (xiaomiType != -1 && !TextUtils.isEmpty(xiaomiRegId)) {
            com.obraren.vipgift.push.PushManager.getInstance(appContext).registerClient(xiaomiType, xiaomiRegId);
        }
        // vivo
        String vivoReq = PreferenceStore.getInstance(appContext).getString("push_key_req_vivo", null);
        int vivoType = PreferenceStore.getInstance(appContext).getInt("push_key_type_vivo", -1);
        if (vivoType != -1 && !TextUtils.isEmpty(vivoReq)) {
            com.obraren.vipgift.push.PushManager.getInstance(appContext).registerClient(vivoType, vivoReq);
        }
        // oppo
        String oppoReq = PreferenceStore.getInstance(appContext).getString("push_key_req_oppo", null);
        int oppoType = PreferenceStore.getInstance(appContext).getInt("push_key_type_oppo", -1);
        if (oppoType != -1 && !TextUtils.isEmpty(oppoReq)) {
            com.obraren.vipgift.push.PushManager.getInstance(appContext).registerClient(oppoType, oppoReq);
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void showWelcomeMessage() {
        String msgCenterUrl = WebUrls.getCommonFaqUrl();
        // The URL is joined into the JSON text without escaping, and taskType is always 0.
        String extra = "{\"taskType\":0,\"msgCenterUrl\": \"" + msgCenterUrl + "\"}";
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setId(85147452336475L);
        messageInfo.setType(MessageInfo.TYPE_NORMAL);
        messageInfo.setTitle(appContext.getResources().getString(R.string.new_user_message_title));
        messageInfo.setContent(appContext.getResources().getString(R.string.new_user_message_content));
        messageInfo.setStatus(2);
        messageInfo.setTime(System.currentTimeMillis());
        messageInfo.setPushType(2);
        messageInfo.setExtra(extra);
        // The same message object goes through both insertMessage and addMessage on the store.
        MessageStore.getInstance(appContext).insertMessage(messageInfo);
        MessageStore.getInstance(appContext).addMessage(messageInfo);
        PreferenceStore preferenceStore = PreferenceStore.getInstance(appContext);
        // apply stores the unread flag without waiting for the write to finish.
        preferenceStore.putBoolean("has_new_message", true);
        preferenceStore.apply();
        // MessageCenterActivity gets this event through handlePushEvent on the main thread, as
        // PushEventIndex registers.
        EventBus.getDefault().post(new PushEvent(4));
    }


    private boolean isMainProcess(Application application) {
        try {
            // Main process means the entry whose pid matches this process has a name equal to the
            // package name. A null manager, a null process list, no match or any exception all
            // give false.
            int currentProcessId = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppList = manager.getRunningAppProcesses();
            if (runningAppList == null) {
                return false;
            }
            String mainProcessName = application.getPackageName();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
                if (processInfo.pid == currentProcessId) {
                    if (mainProcessName.equals(processInfo.processName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
