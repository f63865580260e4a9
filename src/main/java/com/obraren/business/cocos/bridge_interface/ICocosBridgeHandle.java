/*
 * Defines the calls a game page bridge exposes to script callers, and supplies static helpers that
 * do the shared work: network checks, browser and router launches, a prefixed key-value store,
 * loading dialogs, APK download and lookup, compression and vibration. Helpers read the caller's
 * JSONObject arguments and answer either by return value or through a dsbridge CompletionHandler,
 * some sending interim data with setProgressData before complete. Download helpers build a
 * DownloadConfig handler chain and pass it with UpdateParams to the DownloadScheduler singleton.
 * The APK lookup helper derives file names the same way the progress download does, so that its
 * results match.
 */
package com.obraren.business.cocos.bridge_interface;

import thread.ThreadUtils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import downloadmodel.UpdateParams;

import downloadconfig.DownloadConfig;

import downloadcallback.DownloadCallback;

import downloadscheduler.DownloadScheduler;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.base.utils.AppLaunchUtils;
import com.obraren.base.utils.BrowserUtils;
import com.obraren.base.utils.CompressUtils;
import com.obraren.base.utils.DensityUtil;
import com.obraren.base.utils.ImmersiveUtils;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.dialog.LoadingV2Dialog;
import com.obraren.business.download.update.ApkDownloader;
import com.obraren.business.download.update.DownloadLogger;
import com.obraren.business.download.update.DownloadProgressWrapper;
import com.obraren.business.download.update.ForceUpdateHandler;
import com.obraren.business.download.update.InstallStateHandler;
import com.obraren.business.download.update.NotificationInstallCreator;
import com.obraren.business.utils.ActivityStack;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.PreferenceStore;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

import component.AppComponentHolder;

public interface ICocosBridgeHandle {

    /**
     * The handler is completed with an empty JSON object only when the dialog's callback runs, so
     * the script call stays pending while the dialog is up.
     */
    static void sShowNoNetworkDialog(Context context, CompletionHandler handler) {
        AppComponentHolder.getInstance().getNoNetworkDialogHandler().show(context,
                () -> handler.complete(new JSONObject().toString()));
    }

    /**
     * A missing "url" key makes optString yield an empty string, which is still passed to
     * BrowserUtils; the handler is completed even if building the result throws.
     */
    static void sOpenByBrowser(Context context, JSONObject jsonObject, CompletionHandler handler) {
        String url = jsonObject.optString("url");
        JSONObject result = new JSONObject();
        try {
            // The "status" boolean mirrors whether BrowserUtils reported the URL as opened.
            if (BrowserUtils.openUrl(context, url)) {
                result.put("status", true);
            } else {
                result.put("status", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(result.toString());
    }

    /**
     * Returns a JSON object with a single "state" key; the NetworkUtils type is looked up only
     * when a connection exists.
     */
    static String sGetNetworkState() {
        boolean connected = NetworkUtils.isConnected();
        String state = "";
        if (connected) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            switch (networkType) {
                case NETWORK_ETHERNET:
                    state = "";
                    break;
                case NETWORK_WIFI:
                    state = "";
                    break;
                case NETWORK_4G:
                    state = "";
                    break;
                case NETWORK_3G:
                    state = "";
                    break;
                case NETWORK_2G:
                    state = "";
                    break;
                case NETWORK_UNKNOWN:
                    state = "";
                    break;
                default:
                    break;
            }
        }
        JSONObject result = new JSONObject();
        try {
            result.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Null params or empty text are ignored; the toast is posted to the UI thread so the helper
     * can be called from a bridge worker thread.
     */
    static void sToast(JSONObject params) {
        if (params == null) {
            return;
        }
        String text = params.optString("text");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> ToastUtils.makeText(AppContextHolder.getContext(), text, Toast.LENGTH_SHORT).show());
    }

    /**
     * Nothing happens for null params or an empty "param" URI.
     */
    static void sLaunch(JSONObject params, NavCallback callback) {
        if (params == null) {
            return;
        }
        String param = params.optString("param");
        boolean closeSelf = params.optBoolean("closeSelf");
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            Postcard postcard = ARouter.getInstance().build(Uri.parse(param));
            // Only when closeSelf is set is the caller's NavCallback handed to ARouter, so only
            // then is the caller told about the navigation result. Parse or navigation errors are
            // caught and printed.
            if (closeSelf) {
                postcard.navigation(null, callback);
            } else {
                postcard.navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three store helpers prefix the key with "WEB_KEY_VALUE-", keeping script entries apart
     * from other values in the same store; a key "score" is stored as "WEB_KEY_VALUE-score".
     * params must be non-null here.
     */
    static String sGetItem(JSONObject params) {
        String key = params.optString("key");
        String defaultValue = params.optString("value", "");
        return PreferenceStore.getInstance(AppContextHolder.getContext()).getString("WEB_KEY_VALUE-" + key, defaultValue);
    }

    static boolean sSetItem(JSONObject params) {
        String key = params.optString("key");
        String value = params.optString("value");
        PreferenceStore store = PreferenceStore.getInstance(AppContextHolder.getContext());
        store.putString("WEB_KEY_VALUE-" + key, value);
        // commit writes synchronously and its boolean is returned, so the caller learns whether
        // the value was persisted.
        return store.commit();
    }

    static void sRemoveItem(JSONObject params) {
        PreferenceStore.getInstance(AppContextHolder.getContext()).remove("WEB_KEY_VALUE-" + params.optString("key"));
    }

    /**
     * Reuses the given dialog or creates one on the context's Activity, falling back to the top of
     * ActivityStack. The result, possibly null, is returned so the caller can keep it for the next
     * show and for sHideLoading.
     */
    static LoadingV2Dialog sShowLoading(Context context, LoadingV2Dialog dialog, JSONObject params) {
        if (dialog == null) {
            Activity activity = ActivityUtils.getActivityByContext(context);
            if (activity == null) {
                activity = ActivityStack.getInstance().getTopActivity();
            }
            if (activity != null) {
                dialog = new LoadingV2Dialog(activity);
            }
        }
        if (dialog != null) {
            // With null params the dialog keeps its earlier image and cancelable settings; with
            // params, missing keys reset them to an empty image URL and non-cancelable.
            if (params != null) {
                String imageUrl = params.optString("imageUrl", "");
                boolean cancelable = params.optBoolean("cancelable", false);
                dialog.setImageUrl(imageUrl);
                dialog.setCancelable(cancelable);
            }
            dialog.show();
        }
        return dialog;
    }

    static void sHideLoading(LoadingV2Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * ImmersiveUtils gives the notch height in pixels; it is converted to dp for the script side.
     */
    static double sNotchHeight(Activity activity) {
        return DensityUtil.px2dp(ImmersiveUtils.getNotchHeight(activity));
    }

    static String sUserInfo() {
        // fastjson serializes the user service's info object into the returned JSON string.
        return JSON.toJSONString(AppComponentHolder.getInstance().getUserService().getUserInfo());
    }

    static void sDownloadApk(JSONObject params) {
        boolean forced = params.optBoolean("forced", false);
        String updateUrl = params.optString("updateUrl", "");
        // Without a "versionName" the current time in milliseconds is used, so each such call gets
        // a distinct name.
        String versionName = params.optString("versionName", String.valueOf(System.currentTimeMillis()));
        UpdateParams updateParams = new UpdateParams();
        updateParams.setForced(forced);
        updateParams.setUpdateUrl(updateUrl);
        updateParams.setVersionName(versionName);
        DownloadConfig config = DownloadConfig.create();
        config.addHandler(new DownloadLogger());
        // ForceUpdateHandler joins the chain only when forced is false; the other handlers are
        // added in this fixed order in both cases.
        if (!forced) {
            config.addHandler(new ForceUpdateHandler());
        }
        config.addHandler(new NotificationInstallCreator());
        config.addHandler(new InstallStateHandler());
        DownloadScheduler.getInstance().start(updateParams, config);
    }

    /**
     * Null params or an empty "pkgname" return false without querying the package manager.
     */
    static boolean sIsAppinstall(JSONObject params) {
        if (params == null) {
            return false;
        }
        String packageName = params.optString("pkgname");
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return AppLaunchUtils.isAppInstalled(AppContextHolder.getContext(), packageName);
    }

    /**
     * Reports progress as JSON statuses: 0 on start and 1 on progress go through setProgressData,
     * which keeps the call open; 2 on finish and -1 on failure go through complete, which ends it.
     * An empty "updateUrl" starts nothing, and the handler is then never called.
     */
    static void sDownloadApkByProgressRate(JSONObject params, CompletionHandler handler) {
        String updateUrl = params.optString("updateUrl", "");
        // The version name falls back to the URL; sDownloadedApkFileList uses the same fallback,
        // so both map an entry to the same file name.
        String versionName = params.optString("versionName", updateUrl);
        String appName = params.optString("appName", "default");
        if (!TextUtils.isEmpty(updateUrl)) {
            UpdateParams updateParams = new UpdateParams();
            updateParams.setForced(false);
            updateParams.setUpdateUrl(updateUrl);
            updateParams.setVersionName(versionName);
            DownloadConfig config = DownloadConfig.create();
            config.addHandler(new ApkDownloader(appName));
            config.addHandler(new InstallStateHandler());
            config.addHandler(new DownloadProgressWrapper(new DownloadCallback() {
                @Override
                public void onStart() {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.setProgressData(result.toString());
                }

                @Override
                public void onFinish(File file) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.complete(result.toString());
                }

                @Override
                public void onProgress(long current, long total) {
                    JSONObject result = new JSONObject();
                    // A ratio above 1 is reported as "100%"; otherwise ratio times 100 is
                    // formatted and "%" appended. For current 512 and total 1024 the ratio is 0.5,
                    // giving 50 before formatting. With total 0 and current above 0 the ratio is
                    // infinite and also takes the "100%" branch.
                    double ratio = (double) current / total;
                    String progress = ratio > 1.0 ? "100%" : String.format("", Double.valueOf(ratio * 100.0)) + "%";
                    try {
                        result.put("current", current);
                        result.put("total", total);
                        result.put("progress", progress);
                        result.put("status", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handler.setProgressData(result.toString());
                }

                @Override
                public void onFail(Throwable e) {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status", -1);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    handler.complete(result.toString());
                }
            }));
            DownloadScheduler.getInstance().start(updateParams, config);
        }
    }

    /**
     * Without an "apkList" array the handler is never completed. The scan runs on a worker thread
     * because it lists directories and parses APK files.
     */
    static void sDownloadedApkFileList(JSONObject params, CompletionHandler handler) {
        JSONArray apkList = params.optJSONArray("apkList");
        if (apkList != null) {
            int length = apkList.length();
            ThreadUtils.runInWorkThread(() -> {
                try {
                    JSONArray downloaded = new JSONArray();
                    for (int i = 0; i < length; i++) {
                        JSONObject apk = apkList.getJSONObject(i);
                        // For each entry, the expected file name comes from versionName, or
                        // updateUrl when that key is absent, and is looked up in the appName
                        // directory, "default" if none is given.
                        String versionName = apk.optString("versionName", apk.optString("updateUrl", ""));
                        File[] files = ApkDownloader.getDownloadDir(apk.optString("appName",
                                "default")).listFiles();
                        if (files != null) {
                            for (File file : files) {
                                // The first non-directory file with the matching name ends the
                                // search for that entry. The original entry object is added to the
                                // result only if that file parses as a valid APK.
                                if (file.getName().equals(ApkDownloader.getFileName(versionName))
                                        && !file.isDirectory()) {
                                    if (AppLaunchUtils.isValidApk(AppContextHolder.getContext(), file.getAbsolutePath())) {
                                        downloaded.put(apk);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    JSONObject result = new JSONObject();
                    result.put("downloadedApk", downloaded);
                    handler.complete(result.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Adds a "timestamp" to the caller's own params object before serializing, so the caller sees
     * it too. The bytes are compressed, then Base64-encoded without line breaks, giving a
     * single-line string. On failure the plain JSON text is returned instead.
     */
    static String sSaveDateForCompress(JSONObject params) {
        try {
            params.put("timestamp", System.currentTimeMillis());
            byte[] compressed = CompressUtils.compress(params.toString().getBytes(), 3);
            return new String(Base64.encode(compressed, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return params.toString();
        }
    }

    static void sVibrate(JSONObject params) {
        // The duration defaults to 500 ms and is only used when the device reports vibration
        // hardware.
        int milliseconds = params.optInt("milliseconds", 500);
        Vibrator vibrator = (Vibrator) AppContextHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }

    //加载广告container
    void loadAdView(JSONObject params);
    void showAdView(JSONObject params);
    void hideAdView(JSONObject params);
    boolean isCloseAd(JSONObject params) ;
    String getPheadString(JSONObject params);
    void showAd(JSONObject params);
    //获取网络状态
    String getNetworkState(JSONObject params);
    /**
     * Takes a CompletionHandler so the script side can ask for the network state and get the
     * answer later, instead of by return value as in the overload above.
     */
    void getNetworkState(JSONObject jsonObject, CompletionHandler handler);
    //校验apk包名判断有没安装
    boolean isAppInstall(JSONObject jsonObject);
    /**
     * The static helper sDownloadApkByProgressRate reads the same "updateUrl", "versionName" and
     * "appName" keys.
     */
    void downloadApkByProgressRate(JSONObject jsonObject, CompletionHandler handler);
    /**
     * Answers through the handler, so the result can arrive after this call returns.
     */
    void getLaunchStatus(JSONObject jsonObject, CompletionHandler handler);
    void launch(JSONObject jsonObject);
    void openByBrowser(JSONObject jsonObject, CompletionHandler handler);
    //下载想要的apk文件
    void downloadApk(JSONObject params);
    /**
     * The static helper sUserInfo returns the serialized user info that this call can hand back as
     * a string.
     */
    String userInfo(JSONObject params);

    //查询已经下载完成的apk列表
    void downloadedApkFileList(JSONObject jsonObject, CompletionHandler handler);

    //压缩后返回
    String saveDateForCompress(JSONObject params);

    //使手机震动
    void vibrate(JSONObject params);
    //获取缺口高度
    double notchHeight(JSONObject params);
    //显示loading动画
    void showLoading(JSONObject params);
    //隐藏loading动画
    void hideLoading(JSONObject params);
    /**
     * Takes the same params object as the other bridge calls, so the script side invokes it the
     * same way.
     */
    void close(JSONObject params);
    //缓存对象的相关方法
    //1.获取
    String getItem(JSONObject params);
    //2. set
    boolean setItem(JSONObject params);
    //3 removeitem
    void removeItem(JSONObject params);

    /**
     * Takes the caller's JSON arguments; what it reads from them is left to each implementing
     * bridge.
     */
    void enableOnBackpressed(JSONObject params);
    void enableOnResumeOnPause(JSONObject params);
    //显示无网络时的 弹窗
    void showNoNetworkDialog(JSONObject jsonObject, CompletionHandler handler);
    void toast(JSONObject params);
    /**
     * Like the other handler-based calls, it can report back after returning by completing the
     * given handler.
     */
    void loadAdSdk(JSONObject params, CompletionHandler handler);
}
