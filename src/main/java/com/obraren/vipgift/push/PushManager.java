/*
 * Lazily created process singleton that keeps one token per push channel type in a map, plus a
 * started flag that init sets.
 */
package com.obraren.vipgift.push;

import android.app.Application;
import android.content.Context;

import com.obraren.business.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送客户端管理：登记各厂商推送的 token
 */
public class PushManager {
    private static PushManager instance;

    private final Map<Integer, String> clients = new HashMap<>();
    private boolean started;

    /**
     * Synchronized, so concurrent first callers still share a single instance.
     */
    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void init(Application application) {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void registerClient(int type, String token) {
        // A second registration for the same type replaces the earlier token; getClient returns
        // null for a type never registered.
        clients.put(type, token);
        LogUtils.logi("PushManager", "registerClient " + type);
    }

    public synchronized String getClient(int type) {
        return clients.get(type);
    }
}
