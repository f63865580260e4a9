package com.obraren.business.cocos.feed_display_support;

import com.obraren.sceneadsdk.adcore.core.AdWorker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把广告 SDK 的回调转成交给引擎的 json：{"adPosition":..,"status":"loaded|failed|closed","msg":..}
 */
final class AdResults {
    private AdResults() {
    }

    /**
     * Each listener captures adPosition, so every message sent to the engine names the slot it
     * belongs to.
     */
    static AdWorker.AdListener listener(String adPosition, AdResultListener callback) {
        return new AdWorker.AdListener() {
            @Override
            public void onAdLoaded() {
                callback.onResult(json(adPosition, "loaded", ""));
            }

            @Override
            public void onAdFailed(String message) {
                callback.onResult(json(adPosition, "failed", message));
            }

            @Override
            public void onAdClosed() {
                callback.onResult(json(adPosition, "closed", ""));
            }
        };
    }

    /**
     * The status is one of loaded, failed or closed. msg is empty except on failure.
     */
    private static String json(String adPosition, String status, String message) {
        try {
            // Android's JSONObject.put removes the key for a null value, so a null failure message
            // leaves msg out of the JSON.
            return new JSONObject().put("adPosition", adPosition).put("status", status).put("msg", message).toString();
        } catch (JSONException e) {
            // Returns an empty object so the engine still receives valid JSON.
            return "{}";
        }
    }
}
