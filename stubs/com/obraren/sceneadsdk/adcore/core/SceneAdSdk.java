package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's scene ad SDK (not rebuilt here): it keeps what the app hands it,
 * shows its privacy agreement as a plain dialog whose agree button runs the callback (once agreed,
 * later checks pass at once), and answers device activation with the channel it was configured
 * with. It serves no ads and has no OAID for this device.
 */
public final class SceneAdSdk {
    private static final String PREFS = "scene_ad_sdk";
    private static final String KEY_AGREED = "privacy_agreed";

    private static SceneAdParams sParams;
    private static String sDeviceId;
    private static String sUserIdentify;
    private static boolean sAndroidIdDisabled;

    private SceneAdSdk() {
    }

    /** The app's login hook handed to the SDK. */
    public interface a_2 {
        void a();
    }

    /** Result of a device activation. */
    public static class DeviceActivateBean {
        public String activityChannel;
        public boolean isNatureChannel;
    }

    public interface DeviceActivateCallback {
        void onActivated(DeviceActivateBean bean);
    }

    public static void disableAndroidId(Context context, boolean disable) {
        sAndroidIdDisabled = disable;
    }

    public static void preInit(Context context, SceneAdParams params) {
        sParams = params;
    }

    public static void init(Context context, SceneAdParams params) {
        sParams = params;
    }

    public static void deviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public static void updateUserIdentify(String userIdentify) {
        sUserIdentify = userIdentify;
    }

    public static void checkPrivacyAgreement(Activity activity, Runnable onAgreed) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            onAgreed.run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    onAgreed.run();
                })
                .setNegativeButton("不同意", (dialog, which) -> activity.finish())
                .show();
    }

    public static void deviceActivate(int permissionState, DeviceActivateCallback callback) {
        DeviceActivateBean bean = new DeviceActivateBean();
        bean.activityChannel = sParams != null ? sParams.getChannel() : null;
        bean.isNatureChannel = false;
        callback.onActivated(bean);
    }

    /** No OAID service on this device. */
    public static MdidInfo getMdidInfo() {
        return null;
    }
}
