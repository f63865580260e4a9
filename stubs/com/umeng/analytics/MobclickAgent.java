package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics' page collection switch (see UMConfigure in stubs/).
 */
public final class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    private static PageMode sPageMode = PageMode.MANUAL;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }
}
