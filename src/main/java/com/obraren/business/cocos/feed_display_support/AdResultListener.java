package com.obraren.business.cocos.feed_display_support;

/**
 * 广告结果回调，result 为 json 文本
 */
public interface AdResultListener {
    void onResult(String result);
}
