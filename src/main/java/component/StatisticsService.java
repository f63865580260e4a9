/*
 * Starts the analytics SDK with the configured server URL, holding back data collection until
 * privacy consent, and sends an app_start event when asked.
 */
package component;

import android.app.Application;
import android.content.Context;

import com.obraren.business.utils.AdLaunchManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import app.link.AppConfig;

import stats.StatsProvider;

/**
 * 统计服务（神策）
 */
public class StatisticsService {
    /**
     * 统计模块没有事件订阅者，因此没有索引
     */
    public StatsProvider getEventIndex() {
        return null;
    }

    /**
     * 启动时开启 SDK，采集在隐私协议同意后开始；无上报地址时事件留在 SDK 自己的存储中
     */
    public void init(Application application) {
        SAConfigOptions options = new SAConfigOptions(AppConfig.sensorsServerUrl);
        // Collection is disabled only when consent has not been recorded at the moment init runs.
        if (!AdLaunchManager.getInstance().isPrivacyAgreed()) {
            options.disableDataCollect();
        }
        SensorsDataAPI.startWithConfigOptions(application, options);
    }

    /**
     * 同意隐私协议后开始采集
     */
    public void start(Context context) {
        // Uses the SDK's shared instance, so init must have started the SDK before this is called.
        SensorsDataAPI.sharedInstance().track("app_start");
    }
}
