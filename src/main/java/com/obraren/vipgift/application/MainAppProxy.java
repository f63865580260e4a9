/*
 * Main-process start-up layered on NonMainAppProxy. init sets up crash reporting, the base debug
 * and Umeng pre-init, routing, the default EventBus with its index classes and the ad SDK
 * pre-init. It also moves share setup and preference preload off the calling thread. Full
 * third-party start-up runs at most once per process, guarded by the static sdkInitialized flag.
 * That start-up re-enables Android ID for the ad SDK, fully initialises it and starts Umeng and
 * statistics. It runs either from init, when privacy was already agreed, or from
 * initMainProcessIfAgreed after the user agrees.
 */
package com.obraren.vipgift.application;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.MetaDataUtils;
import com.obraren.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.obraren.base.utils.DensityUtil;
import com.obraren.business.crashreport.CrashReportInit;
import com.obraren.business.download.update.ForceUpdateHandler;
import com.obraren.business.net.ApiRequestHelper;
import com.obraren.business.scenead.ADSdkPageLaunchChecker;
import com.obraren.business.statistics.StatisticsHelper;
import com.obraren.business.utils.AdLaunchManager;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.PreferenceStore;
import com.obraren.business.utils.SdkInitializer;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.vipgift.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.json.JSONObject;

import appevents.AppEventIndex;
import channel.ChannelManager;
import component.AppComponentHolder;
import app.link.AppConfig;
import debug.DebugMode;
import login.manager.LoginManager;
import app.main.events.MainEventIndex;
import app.notification.NotificationHelper;
import stats.StatsProvider;
import thread.ThreadUtils;
import app.web.events.WebEventIndex;

/**
 * 主进程代理
 */
public class MainAppProxy extends NonMainAppProxy {

    private final boolean debugEnabled=false;

    /**
     * Shared by init and initMainProcessIfAgreed; whichever sets it first runs initThirdParty, and
     * every later call to initMainProcessIfAgreed returns early.
     */
    private static boolean sdkInitialized = false;

    public MainAppProxy(Application application) {
        super(application);
    }

    @Override
    public void init() {
        new CrashReportInit().init();
        // super.init sets DebugMode, which initSceneAds and buildSceneAdParams read further down,
        // so it has to come before them.
        super.init();
        initRouter();

        //EventBus初始化时，检索索引类
        StatsProvider statsProvider = AppComponentHolder.getInstance().getStatisticsService().getEventIndex();
        EventBusBuilder eventBusBuilder = EventBus.builder();
        eventBusBuilder.addIndex(new MainEventIndex())
                .addIndex(new WebEventIndex())
                .addIndex(new AppEventIndex());

        if (statsProvider != null) {
            eventBusBuilder.addIndex(statsProvider);
        }

        eventBusBuilder.addIndex(AppComponentHolder.getInstance().getPushService().getEventIndex());

        // Has to run before any EventBus.getDefault() call, because EventBus throws when a default
        // instance already exists.
        eventBusBuilder.installDefaultEventBus();

        DensityUtil.init(application);

        SdkInitializer.init(application);

        AppComponentHolder.getInstance().getStatisticsService().init(application);

        NotificationHelper.getInstance(application).createChannel(ForceUpdateHandler.getInstance(), true, true);

        //初始化第三方sdk
        ThreadUtils.runInBackground(this::initDelayed);

        initSceneAds();

        //已同意隐私协议时，直接初始化第三方SDK
        if (AdLaunchManager.getInstance().isPrivacyAgreed()) {
            // Setting the flag here makes the later initMainProcessIfAgreed calls from
            // LaunchActivity or MainActivity return early, so its Sensors collection switch is not
            // reached on this path.
            sdkInitialized = true;
            initThirdParty();
        }
    }

    /**
     * 延迟初始化
     */
    private void initDelayed() {

        //延迟加载
        ThreadUtils.runInWorkThread(this::initShareSdk);

        // initDelayed itself runs on a background thread, and share setup is posted on to a work
        // thread, so the two may finish in either order.
        PreferenceStore.preload();
    }

    private void initShareSdk() {
        //开启分享
        UMShareAPI.get(application.getApplicationContext());
        // The share config asks for authorisation when user info is fetched; the platform keys and
        // file provider authority below register each share platform.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(application.getApplicationContext()).setShareConfig(config);
        PlatformConfig.setWeixin(AppConfig.settingB, AppConfig.settingC);
        PlatformConfig.setWXFileProvider("com.idiom.love.fileprovider");
        PlatformConfig.setQQZone(AppConfig.settingF, AppConfig.settingG);
        PlatformConfig.setSinaWeibo(AppConfig.settingH, AppConfig.settingI, AppConfig.settingJ);
    }

    private void initRouter() {
        ARouter.init(application);
    }

    /**
     * Reached only after sdkInitialized has been set; the ad SDK is fully initialised before Umeng
     * and the statistics services start.
     */
    private static void initThirdParty() {
        //场景Sdk初始化
        reportChannelAndInitSceneAd();

        //友盟统计初始化
        String umengKey = MetaDataUtils.getMetaDataInApp("UMENG_APPKEY");
        // String.valueOf turns a null channel into the text "null" rather than passing null to
        // UMConfigure.
        String umengChannel = String.valueOf(ChannelManager.getChannel(AppContextHolder.getContext()));
        UMConfigure.init(AppContextHolder.getContext(), umengKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, null);

        //开启统计
        AppComponentHolder.getInstance().getStatisticsService().start(AppContextHolder.getContext());

        ThreadUtils.runInBackground(StatisticsHelper::init);

        //更新激活人渠道号
        AppComponentHolder.getInstance().getChannelService().updateActivityChannel();

        //后台信息上传
        AppComponentHolder.getInstance().getUploadService().upload();

    }

    /**
     * 初始化第三方库
     * 用户点击隐私协议同意后调用
     */
    public static void initMainProcessIfAgreed() {
        // Returns here on every call after the first, and also when init has already run
        // initThirdParty.
        if (sdkInitialized) {
            return;
        }
        // Set before any initialisation work, so even if a later step throws, this method does not
        // run again in this process.
        sdkInitialized = true;

        //设置隐私协议标志
        AdLaunchManager.getInstance().setPrivacyAgreed();

        initThirdParty();

        //开启神策数据采集
        SensorsDataAPI.sharedInstance().enableDataCollect();
    }

    /**
     * Built once by buildSceneAdParams and reused for both preInit and init, so values read at
     * build time, such as DebugMode and the channel, stay fixed from the first call.
     */
    private static SceneAdParams sceneAdParams = null;

    private void initSceneAds() {
        // Android ID stays disabled through pre-init and is switched back on only in
        // reportChannelAndInitSceneAd, after privacy agreement.
        SceneAdSdk.disableAndroidId(application, true);
        //预初始化场景Sdk
        SceneAdSdk.preInit(application, buildSceneAdParams());

        //初始化场景Sdk的DeviceId
        if (DebugMode.isDebug()) {
            // In debug mode the SDK is given the app's own device ID.
            SceneAdSdk.deviceId(ApiRequestHelper.getDeviceId(application));
        }
    }
    /**
     * 上报渠道号信息，打开第三方库
     * 用户点击隐私协议同意后调用
     */
    private static void reportChannelAndInitSceneAd() {
        // Falls back to the packaged channel when the activity channel has not been set or is
        // empty.
        String activityChannel = AppComponentHolder.getInstance().getChannelService().getActivityChannel();
        if (TextUtils.isEmpty(activityChannel)) {
            activityChannel = ChannelManager.getChannel(AppContextHolder.getContext());
        }
        //更新activity渠道号
        try {
            // A JSON or tracking failure is printed and ignored, so the SDK init below still runs.
            JSONObject param = new JSONObject();
            param.put("update_activity_channel_value", activityChannel);
            SensorsDataAPI.sharedInstance().track("set_activity_channel_to_scenesdk", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SceneAdSdk.disableAndroidId(AppContextHolder.getContext(), false);
        //初始化场景Sdk
        SceneAdSdk.init(AppContextHolder.getContext(), buildSceneAdParams());

        AdLaunchManager.getInstance().setPageLaunchChecker(new ADSdkPageLaunchChecker());
    }

    private static SceneAdParams buildSceneAdParams() {
        if (sceneAdParams == null) {
            // The environment value maps test to 0, pre-release to 2 and anything else to 1; for
            // example, isTestEnv false with isPreEnv true gives 2. handleSceneAdAction and
            // buildSceneAdExtras go to the builder as callbacks.
            sceneAdParams = SceneAdParams.builder()
                    .a(DebugMode.isDebug())
                    .a(ApiRequestHelper.isTestEnv() ? 0 : (ApiRequestHelper.isPreEnv() ? 2 : 1))
                    .a(AppConfig.settingM)
                    .b(AppConfig.settingW)
                    .c(AppConfig.settingX)
                    .d(AppConfig.settingX)
                    .K(AppConfig.settingY)
                    .P("")
                    .m("")
                    .n(ChannelManager.getChannel(AppContextHolder.getContext()))
                    .r(AppConfig.versionName)
                    .b(AppConfig.versionCode)
                    .c(AppConfig.sceneAdChannel)
                    .q(AppContextHolder.getContext().getResources().getString(R.string.app_name))
                    .p("")
                    .a((SceneAdSdk.a_2) MainAppProxy::handleSceneAdAction)
                    .g(AppConfig.settingCapA)
                    .h(AppConfig.settingCapB)
                    .s(AppConfig.settingB)
                    .z(AppConfig.settingCapF)
                    .a((com.obraren.sceneadsdk.adcore.core.d_2) MainAppProxy::buildSceneAdExtras)
                    .a((com.obraren.sceneadsdk.adcore.core.c_2) null)
                    .O(AppContextHolder.getContext().getResources().getString(R.string.app_name))
                    .g(false)
                    .A(AppConfig.settingCapJ)
                    .x(AppConfig.settingCapQ)
                    .y(AppConfig.settingCapR)
                    .B(AppConfig.settingCapS)
                    .j(AppConfig.settingCapT)
                    .k(AppConfig.settingCapU)
                    .l(AppConfig.settingCapV)
                    .E(AppConfig.settingCapW)
                    .F(AppConfig.settingCapX)
                    .G(AppConfig.settingCapY)
                    .J(AppConfig.settingCapZ)
                    .I(AppConfig.settingAa)
                    .N(AppConfig.settingAb)
                    .M(AppConfig.settingAc)
                    .c(MainActivity.class)
                    .d(ADSdkPageLaunchChecker.class)
                    .w("")
                    .j(DebugMode.isDebug())
                    .b(true)
                    .i(false)
                    .a(AdStatistics.class)
                    .a();

        }
        return sceneAdParams;
    }

    private static void handleSceneAdAction() {
        // Starts login with an empty string and null each time the SDK invokes this callback.
        LoginManager.getInstance().login("", AppContextHolder.getContext(), null);
    }

    private static JSONObject buildSceneAdExtras() {
        // Fetched again on each call rather than cached as sceneAdParams is.
        return ApiRequestHelper.getCommonParams(AppContextHolder.getContext());
    }
}
