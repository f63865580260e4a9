/*
 * Full-size overlay view that starts hidden and shows a splash ad on request. While attached to a
 * window it is registered on the default EventBus. overlayAd removes the sticky request and makes
 * the view visible. It then loads an AdWorker into this view, and the view hides again when the ad
 * fails or is closed.
 */
package com.obraren.main.view;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.core.AdWorker;

import org.greenrobot.eventbus.EventBus;

import events.OverlayAdEvent;

/**
 * 首页上的开屏广告层：收到 OverlayAdEvent 时加载开屏广告，广告结束或没有广告时收起
 */
public class SplashScreen extends FrameLayout {
    public static final String AD_POSITION = "splash";

    public SplashScreen(Context context) {
        super(context);
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void overlayAd(OverlayAdEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        setVisibility(VISIBLE);
        // The cast means the view must be created with an Activity context; any other Context
        // throws ClassCastException here.
        new AdWorker((Activity) getContext(), AD_POSITION, this, new AdWorker.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(String message) {
                setVisibility(GONE);
            }

            @Override
            public void onAdClosed() {
                setVisibility(GONE);
            }
        }).load();
    }
}
