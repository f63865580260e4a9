/*
 * Registers the app channel and the activity channel as Sensors Analytics super properties, which
 * the SDK attaches to each event tracked afterwards.
 */
package com.obraren.business.statistics;

import com.obraren.business.utils.AppContextHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import channel.ChannelManager;
import component.AppComponentHolder;

/**
 * 统计公共属性：渠道与激活渠道
 */
public final class StatisticsHelper {
    private StatisticsHelper() {
    }

    public static void init() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("channel", ChannelManager.getChannel(AppContextHolder.getContext()));
            properties.put("activity_channel", AppComponentHolder.getInstance().getChannelService().getActivityChannel());
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
