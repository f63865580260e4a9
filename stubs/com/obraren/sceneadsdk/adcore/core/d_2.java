package com.obraren.sceneadsdk.adcore.core;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's request-extras provider (see SceneAdSdk in stubs/).
 */
public interface d_2 {
    JSONObject a();
}
