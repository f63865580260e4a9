/*
 * Singleton that sends fixed-name login and app_launch events through the analytics SDK's shared
 * instance, which must already be started.
 */
package stats;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * 登录与激活统计，经神策上报
 */
public class StatsTracker {
    private static final StatsTracker INSTANCE = new StatsTracker();

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    public void trackLogin() {
        SensorsDataAPI.sharedInstance().track("login");
    }

    public void report() {
        SensorsDataAPI.sharedInstance().track("app_launch");
    }
}
