package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's ad loader (see SceneAdSdk in stubs/): ads are not served here, so
 * every load answers that no ad was filled.
 */
public class AdWorker {
    public interface AdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onAdClosed();
    }

    private final AdListener listener;

    public AdWorker(Activity activity, String adPosition, ViewGroup container, AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.onAdFailed("no ad fill");
    }

    public void show() {
    }

    public void destroy() {
    }
}
