/*
 * Loads the hot_start_splash ad into a bare frame and finishes on failure or close. Finishing also
 * releases the intercept flag that blocks ad SDK pages while this screen shows.
 */
package com.obraren.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.obraren.business.scenead.ADSdkPageLaunchChecker;
import com.obraren.business.utils.AdLaunchManager;
import com.obraren.sceneadsdk.adcore.core.AdWorker;

/**
 * 热启动广告页，路由 /main/main/AdPageActivity：展示开屏广告，结束或没有广告时关闭
 */
public class AdPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        new AdWorker(this, "hot_start_splash", container, new AdWorker.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(String message) {
                finish();
            }

            @Override
            public void onAdClosed() {
                finish();
            }
        }).load();
    }

    @Override
    public void finish() {
        // The flag is cleared on every finish path, back presses included, so ad SDK pages stop
        // being intercepted once this screen leaves.
        if (AdLaunchManager.getInstance().getPageLaunchChecker() instanceof ADSdkPageLaunchChecker) {
            ((ADSdkPageLaunchChecker) AdLaunchManager.getInstance().getPageLaunchChecker()).setIsIntercept(false);
        }
        super.finish();
        // Zero animations make the screen close without a transition.
        overridePendingTransition(0, 0);
    }
}
