package com.obraren.sceneadsdk.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's third-party statistics hook (see SceneAdSdk in stubs/): the app
 * implements it to upload ad events.
 */
public interface IThirdPartyStatistics {
    void execUpload(Context context, String eventName, JSONObject params);
}
