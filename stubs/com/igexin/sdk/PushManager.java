package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK (not served): it records the services the app hands it and,
 * once both are handed, gives the intent service this install's client id; no push server is
 * reached.
 */
public class PushManager {
    /** The intent extra that carries the client id to the app's intent service. */
    public static final String EXTRA_CLIENT_ID = "clientid";

    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushService;
    private Class<?> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        this.pushService = pushService;
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        this.intentService = intentService;
        handClientId(context);
    }

    /**
     * Once initialize has been called too, the registered service gets the client id. The id is
     * made once for this install and kept in the stand-in's own preferences.
     */
    private void handClientId(Context context) {
        if (pushService == null || intentService == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String clientId = preferences.getString(EXTRA_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(EXTRA_CLIENT_ID, clientId).apply();
        }
        context.startService(new Intent(context, intentService).putExtra(EXTRA_CLIENT_ID, clientId));
    }

    public Class<?> getPushService() {
        return pushService;
    }

    public Class<?> getIntentService() {
        return intentService;
    }
}
