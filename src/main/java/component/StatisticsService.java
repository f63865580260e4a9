package component;

import android.app.Application;
import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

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
     * 采集在隐私协议同意后的 start 中开始，启动时无需准备
     */
    public void init(Application application) {
    }

    /**
     * 同意隐私协议后开始采集
     */
    public void start(Context context) {
        SensorsDataAPI.sharedInstance().track("app_start");
    }
}
