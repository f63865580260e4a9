package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's platform list (see UMShareAPI in stubs/).
 */
public enum SHARE_MEDIA {
    WEIXIN
}
