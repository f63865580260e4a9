/*
 * Service with no behaviour of its own; onBind returns null, so binding yields no interface.
 */
package com.obraren.vipgift.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 交给个推 SDK 的推送常驻服务
 */
public class PushSupportService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
