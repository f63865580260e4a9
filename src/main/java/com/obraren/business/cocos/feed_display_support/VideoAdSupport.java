/*
 * Manages one in-game video ad. load replaces any previous AdWorker with a new one that has no
 * container, show plays it, and release destroys it.
 */
package com.obraren.business.cocos.feed_display_support;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.AdWorker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏内视频广告：加载、播放、释放
 */
public class VideoAdSupport {
    private final Activity activity;
    private AdWorker adWorker;

    public VideoAdSupport(Activity activity) {
        this.activity = activity;
    }

    public void load(JSONObject params, AdResultListener callback) throws JSONException {
        release();
        // getString throws JSONException when adPosition is missing. By that point release has
        // already destroyed the previous worker, so nothing stays loaded.
        String adPosition = params.getString("adPosition");
        adWorker = new AdWorker(activity, adPosition, null, AdResults.listener(adPosition, callback));
        adWorker.load();
    }

    public void show(JSONObject params) throws JSONException {
        // Calling show before load, or after release, does nothing.
        if (adWorker != null) {
            adWorker.show();
        }
    }

    public void release() {
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }
}
