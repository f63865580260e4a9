package com.obraren.sceneadsdk.adcore.core;

/**
 * Stand-in for an ad SDK callback type the app passes as null (see SceneAdSdk in stubs/).
 */
public interface c_2 {
}
