package com.obraren.vipgift.push.service;

import android.app.IntentService;
import android.content.Intent;

import com.obraren.business.utils.LogUtils;

/**
 * 交给个推 SDK 的消息接收服务
 */
public class PushReceiverIntentService extends IntentService {
    public PushReceiverIntentService() {
        super("PushReceiverIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.logi("PushReceiver", String.valueOf(intent));
    }
}
