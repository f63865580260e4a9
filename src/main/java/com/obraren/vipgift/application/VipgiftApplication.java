/*
 * Application entry point. onCreate applies the hidden-API warning workaround and registers the
 * global consts. It then picks MainAppProxy or NonMainAppProxy by comparing the process name with
 * the package name and registers lifecycle callbacks. Those callbacks keep the activity stack and
 * count started activities to detect foreground and background. They also show an ad page after a
 * long background stay and, when configured, schedule a one-time relaunch of LaunchActivity.
 * mCount, mLastStopTime and the two runnables are the state shared between the start and stop
 * callbacks.
 */
package com.obraren.vipgift.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppLaunchUtils;
import com.obraren.business.scenead.ADSdkPageLaunchChecker;
import com.obraren.business.utils.ActivityLauncher;
import com.obraren.business.utils.LogUtils;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.AdLaunchManager;
import com.obraren.business.utils.PreferenceStore;
import com.obraren.business.utils.ActivityStack;
import com.obraren.main.MainActivity;
import com.obraren.vipgift.LaunchActivity;
import com.obraren.vipgift.router.RouterInitializer;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import appstate.AppStateTracker;
import app.bridge.BridgeMarker;
import component.AppComponentHolder;
import font.FontAdaptation;
import launch.PageLaunchChecker;
import thread.ThreadUtils;
import weixin.auth.WeixinAuthHelper;

public class VipgiftApplication extends MultiDexApplication {
    /**
     * Number of started but not yet stopped activities; a change from 0 to 1 means foreground and
     * from 1 to 0 means background.
     */
    private int mCount;
    private long mStartTime = System.currentTimeMillis();
    /**
     * -1 means there is no background period to measure, both at cold start and after each return
     * has been checked.
     */
    private long mLastStopTime = -1;

    /**
     * Grows by 10 every 10 seconds while pullUpLiveRunable loops; it is used only in log output.
     */
    private int pullUpTimes = 0;

    /**
     * Runs on the UI thread after the configured delay, opens LaunchActivity, posts BridgeMarker
     * and stores HAS_CALLBACK_POP, so onActivityStopped does not schedule it again while that flag
     * stays set.
     */
    private Runnable pullUpRunable = () -> {
        ActivityLauncher.startActivity(getApplicationContext(), new Intent(getApplicationContext(), LaunchActivity.class));
        EventBus.getDefault().post(new BridgeMarker());

        PreferenceStore store = PreferenceStore.getInstance(AppContextHolder.getContext());
        store.putBoolean("HAS_CALLBACK_POP", true);
        store.commit();

        LogUtils.logi("", "" + pullUpTimes);
    };

    private Runnable pullUpLiveRunable = () -> {
        pullUpTimes = pullUpTimes + 10;
        LogUtils.logi("", "" + pullUpTimes);

        // Reschedules itself every 10 seconds; the loop ends only when onActivityStarted removes
        // it from the work thread.
        ThreadUtils.runInWorkThreadDelayed(this.pullUpLiveRunable, 10 * 1000);
    };

    @Override
    public void onCreate() {
        super.onCreate();

        closeAndroidPDialog();
        initIGlobalConsts();
        BaseAppProxy appProxy;
        // A process whose name is empty or differs from the package name gets the non-main proxy.
        if (isMainProcess(this)) {
            appProxy = new MainAppProxy(this);
        } else {
            appProxy = new NonMainAppProxy(this);
        }

        appProxy.init();

        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String activityClassName = activity.getLocalClassName();
                // getLocalClassName drops the application's package prefix, so the match runs on
                // that name; an activity whose name equals WeixinAuthHelper's canonical name is
                // kept out of the stack.
                if (activityClassName.contains("com.obraren")) {
                    if (TextUtils.equals(WeixinAuthHelper.class.getCanonicalName(), activityClassName)) {
                        return;
                    }

                    ActivityStack.getInstance().addActivity(activity);
                }

                // Reaching MainActivity without recorded privacy agreement triggers third-party
                // start-up, which also records the agreement.
                if (activity instanceof MainActivity) {
                    if (!AdLaunchManager.getInstance().isPrivacyAgreed()) {
                        MainAppProxy.initMainProcessIfAgreed();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

                mCount++;
                if (mCount == 1) {
                    AppStateTracker.getInstance().onForeground();

                    mStartTime = System.currentTimeMillis();

                    // 60 * 10000 is 600000 ms, ten minutes: stopping at t and starting again at t
                    // + 700000 shows the ad page, while t + 500000 does not.
                    if (mLastStopTime != -1) {
                        // 时间大于10分钟，需要拉起广告
                        if (mStartTime - mLastStopTime > 60 * 10000) {

                            if (AdLaunchManager.getInstance().isAdShowEnabled() && AdLaunchManager.getInstance().isHotStartAdEnabled()) {
                                PageLaunchChecker checker = AdLaunchManager.getInstance().getPageLaunchChecker();
                                // With the ad SDK checker installed, interception is switched on
                                // before the ad page opens.
                                if (checker != null && checker instanceof ADSdkPageLaunchChecker) {
                                    ((ADSdkPageLaunchChecker) checker).setIsIntercept(true);
                                }

                                ARouter.getInstance()
                                        .build("/main/main/AdPageActivity")
                                        .withTransition(0, 0)
                                        .navigation(activity);
                            }
                        }
                        // Reset whether or not the ad showed, so only the next background period
                        // is measured.
                        mLastStopTime = -1;
                    }


                    // Returning to the foreground cancels a pending relaunch and the counter loop.
                    ThreadUtils.removeFromUiThread(pullUpRunable);
                    ThreadUtils.removeFromWorkThread(pullUpLiveRunable);

                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStack.getInstance().setTopActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

                mCount--;
                if (mCount == 0) {
                    AppStateTracker.getInstance().onBackground();

                    // Stored for the ten-minute check in onActivityStarted.
                    mLastStopTime = System.currentTimeMillis();
                    PreferenceStore store = PreferenceStore.getInstance(AppContextHolder.getContext());
                    boolean hasCallback = store.getBoolean("HAS_CALLBACK_POP", false);
                    int interval = store.getInt("CALLBACK_POP_INTERVAL_SEC", 0);

                    LogUtils.logi("", "" + hasCallback + interval);

                    // Schedules only when the relaunch has not happened before, is not disabled
                    // and has a positive interval; an interval of 30 posts pullUpRunable after
                    // 30000 ms, and the counter loop starts after 10000 ms.
                    if (!hasCallback && !AdLaunchManager.getInstance().isCallbackPopDisabled() && interval > 0) {
                        ThreadUtils.runInUiThreadDelayed(pullUpRunable, interval * 1000);
                        ThreadUtils.runInWorkThreadDelayed(pullUpLiveRunable, 10 * 1000);
                    }

                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

                //这里移除activity
                ActivityStack.getInstance().removeActivity(activity);
            }


        });
    }

    private void initIGlobalConsts() {
        AppComponentHolder.getInstance().setGlobalConsts(new RouterInitializer(this));
    }

    /**
     * 创建Application代理
     */
    public BaseAppProxy createProxy(Application application) {
        String currentProcessName = AppLaunchUtils.getCurrentProcessName(application);

        if (!TextUtils.isEmpty(currentProcessName) && currentProcessName.equals(application.getPackageName())) {
            return new MainAppProxy(application);
        }

        return new NonMainAppProxy(application);
    }

    /**
     * 判断当前是否为主进程
     */
    private boolean isMainProcess(Application application) {
        // The main process is the one whose non-empty name equals the package name.
        String currentProcessName = AppLaunchUtils.getCurrentProcessName(application);
        return !TextUtils.isEmpty(currentProcessName) && currentProcessName.equals(application.getPackageName());
    }

    @Override
    public Resources getResources() {
        // Every resource lookup through the application goes through FontAdaptation first.
        return FontAdaptation.getInstance().adapt(super.getResources());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 关闭P版本 声明外部dialog的Android反射问题。
     */
    private void closeAndroidPDialog() {
        // Below Android P nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // A failure in either block is printed and ignored, so start-up continues.
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, hence the null receiver; the field is then set on
            // the instance it returns.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
