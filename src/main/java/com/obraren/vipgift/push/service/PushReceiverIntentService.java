/*
 * IntentService that handles intents on its worker thread. When an intent carries a non-empty
 * client id extra from the push SDK, it saves that id and the type value into the common
 * preferences.
 */
package com.obraren.vipgift.push.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.obraren.business.utils.LogUtils;
import com.obraren.business.utils.PreferenceStore;

/**
 * 交给个推 SDK 的消息接收服务：保存 SDK 交来的 clientId
 */
public class PushReceiverIntentService extends IntentService {
    /**
     * 只用个推的渠道类型（AppUtils.getChannelType）
     */
    private static final int TYPE_GETUI = 1;

    public PushReceiverIntentService() {
        super("PushReceiverIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.logi("PushReceiver", String.valueOf(intent));
        // A null intent or an empty id skips the write entirely.
        String clientId = intent == null ? null : intent.getStringExtra(PushManager.EXTRA_CLIENT_ID);
        if (!TextUtils.isEmpty(clientId)) {
            PreferenceStore store = PreferenceStore.getCommonPreferences(this);
            store.putString("push_key_clientid_getui", clientId);
            store.putInt("push_key_type_getui", TYPE_GETUI);
            // Both values go out in one commit, so they are stored together.
            store.commit();
        }
    }
}
