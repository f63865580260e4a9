package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's share/sign-in SDK (a sign-in service, not rebuilt). WeChat authorization
 * answers through the listener: the profile or the cancel set with answerWith / answerCancel
 * (a test's or a run's own call), otherwise an error, as no WeChat client is here. Revoking an
 * authorization always completes.
 */
public class UMShareAPI {
    public static final int ERROR_NO_CLIENT = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> sProfile;
    private static boolean sCancel;

    private UMShareConfig shareConfig;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public static void answerWith(Map<String, String> profile) {
        sProfile = profile == null ? null : new HashMap<>(profile);
        sCancel = false;
    }

    public static void answerCancel() {
        sProfile = null;
        sCancel = true;
    }

    public void setShareConfig(UMShareConfig config) {
        this.shareConfig = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        if (sCancel) {
            listener.onCancel(media, 0);
        } else if (sProfile != null) {
            listener.onComplete(media, 2, new HashMap<>(sProfile));
        } else {
            listener.onError(media, ERROR_NO_CLIENT, new IllegalStateException("no authorization"));
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        listener.onComplete(media, 1, null);
    }
}
