/*
 * Single no-argument callback that LaunchActivity runs when SDK device activation reports back.
 */
package com.obraren.vipgift;

/**
 * description ： DeviceActivate激活回调接口
 */

interface DeviceActivateCallback {
    void onDeviceActivate();
}
