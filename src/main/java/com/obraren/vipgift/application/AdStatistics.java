/*
 * Forwards the ad SDK's third-party statistics events to AdService, keeping only the show, click
 * and video-show names in EVENTS. Any other event name is dropped before logging or any network
 * call.
 */
package com.obraren.vipgift.application;

import android.content.Context;

import com.obraren.business.utils.LogUtils;
import com.obraren.sceneadsdk.base.common.statistics.IThirdPartyStatistics;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.net.AdService;

/**
 * 广告统计操作
 */

public class AdStatistics implements IThirdPartyStatistics {
    /**
     * 需要统计的事件
     */
    private static final List<String> EVENTS =
            Arrays.asList("ad_show", "ad_click", "ad_video_show");
    @Override
    public void execUpload(Context context, String eventName, JSONObject paramsJson) {

        if (!EVENTS.contains(eventName)) {
            return;
        }

        // Any exception here, including a null paramsJson failing at toString, is printed and
        // swallowed so the SDK caller never sees it; the request's outcome is only logged.
        try {
            com.obraren.business.utils.LogUtils.logi("AdStatistics", eventName+":"+paramsJson.toString());

            AdService.getInstance().fetchAdOperation(paramsJson, result -> {
                com.obraren.business.utils.LogUtils.logi("AdStatistics", result.toString());
            }, error -> {
                com.obraren.business.utils.LogUtils.loge("AdStatistics", error);
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
