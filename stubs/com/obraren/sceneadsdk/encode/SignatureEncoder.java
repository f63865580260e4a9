package com.obraren.sceneadsdk.encode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the ad SDK's device signature (see SceneAdSdk in stubs/): a SHA-256 hex digest
 * of the device id.
 */
public final class SignatureEncoder {
    private static final SignatureEncoder INSTANCE = new SignatureEncoder();

    public static SignatureEncoder getInstance() {
        return INSTANCE;
    }

    public String encode(String deviceId) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
