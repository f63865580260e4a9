package com.umeng.socialize;

/**
 * Stand-in for Umeng's share settings (see UMShareAPI in stubs/).
 */
public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }
}
