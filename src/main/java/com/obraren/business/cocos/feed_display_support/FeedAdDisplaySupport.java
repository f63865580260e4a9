/*
 * Manages one in-game feed ad inside a given container. load destroys any previous AdWorker, then
 * creates one that renders into the container and reports through AdResults. show makes the
 * container visible and shows the current worker, if any. hide only hides the container, and
 * release destroys the worker.
 */
package com.obraren.business.cocos.feed_display_support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.core.AdWorker;

import org.json.JSONObject;

/**
 * 游戏内信息流广告：加载到容器、显示、隐藏、释放
 */
public class FeedAdDisplaySupport {
    private final ViewGroup container;
    private final Activity activity;
    /**
     * At most one worker at a time; it is null before load and after release.
     */
    private AdWorker adWorker;

    public FeedAdDisplaySupport(ViewGroup container, Activity activity) {
        this.container = container;
        this.activity = activity;
    }

    public void load(JSONObject params, AdResultListener callback) {
        release();
        // optString yields an empty string when adPosition is missing, so loading proceeds instead
        // of throwing.
        String adPosition = params.optString("adPosition");
        adWorker = new AdWorker(activity, adPosition, container, AdResults.listener(adPosition, callback));
        adWorker.load();
    }

    public void show(JSONObject params) {
        container.setVisibility(View.VISIBLE);
        if (adWorker != null) {
            adWorker.show();
        }
    }

    public void hide(JSONObject params) {
        // The worker stays alive, so a later show can display the same ad again.
        container.setVisibility(View.GONE);
    }

    public void release() {
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }
}
