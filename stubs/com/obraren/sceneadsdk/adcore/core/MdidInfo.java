package com.obraren.sceneadsdk.adcore.core;

/**
 * Stand-in for the ad SDK's device identifier info (see SceneAdSdk in stubs/).
 */
public class MdidInfo {
    private final String oaid;

    public MdidInfo(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
