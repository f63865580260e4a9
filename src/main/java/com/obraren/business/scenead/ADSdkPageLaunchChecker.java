/*
 * Holds one intercept flag. It is volatile, so a value set on one thread is seen by the others.
 * AdPageActivity clears it when it finishes.
 */
package com.obraren.business.scenead;

import launch.PageLaunchChecker;

/**
 * 广告SDK页面拉起检查：热启动广告页展示时拦截SDK自己的页面
 */
public class ADSdkPageLaunchChecker implements PageLaunchChecker {
    private volatile boolean intercept;

    public void setIsIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public boolean isIntercept() {
        return intercept;
    }
}
