/*
 * Each setter replaces the earlier entry for its platform key, and this class offers no way to
 * read the stored values back.
 */
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng's platform keys (see UMShareAPI in stubs/): it keeps what the app sets.
 */
public class PlatformConfig {
    private static final Map<String, String[]> PLATFORMS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        PLATFORMS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setWXFileProvider(String authority) {
        PLATFORMS.put("weixin_file_provider", new String[]{authority});
    }

    public static void setQQZone(String appId, String appKey) {
        PLATFORMS.put("qq", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        PLATFORMS.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }
}
