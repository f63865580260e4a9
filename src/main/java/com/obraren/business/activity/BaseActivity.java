/*
 * Base screen that runs routing and component injection on creation, makes the status bar
 * translucent unless a subclass opts out, and sends every resource lookup through FontAdaptation.
 * It also measures how long the screen is visible: onResume stamps the uptime, and onPause or
 * onDestroy add the time since that stamp to a running total. getViewTime and getViewTimeDouble
 * report that total in seconds. Subclasses customise the screen through the initBeforeContentView,
 * isNeedTranslateBar and fontAdaptation hooks.
 */
package com.obraren.business.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.ClockUtils;
import com.obraren.base.utils.NumberUtils;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.business.crashreport.CrashReportHelper;

import component.AppComponentHolder;
import font.FontAdaptation;

public class BaseActivity extends AppCompatActivity {


    /**
     * Uptime of the latest onResume, or -1 while the screen is not resumed; the -1 sentinel keeps
     * onPause and onDestroy from counting the same interval twice.
     */
    private long mLastResumeTime = -1;

    private long mTotalTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);
        AppComponentHolder.getInstance().getComponent().inject(this);

        // This hook runs after injection, so injected fields are already set, and before any
        // status bar change.
        this.initBeforeContentView();

        if (isNeedTranslateBar()) {
            StatusBarUtils.setStatusBarTranslucent(this, false);
        }

    }

    protected void initBeforeContentView() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLastResumeTime = ClockUtils.getInstance().getUptime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLastResumeTime != -1) {
            mTotalTime += ClockUtils.getInstance().getUptime() - mLastResumeTime;
            mLastResumeTime = -1;
        }
    }

    @Override
    protected void onDestroy() {
        if (mLastResumeTime != -1) {
            mTotalTime += ClockUtils.getInstance().getUptime() - mLastResumeTime;
        }
        // 通知 CrashReportHelper 当前的 Activity 已销毁
        CrashReportHelper.onActivityDestroyed(this);
        super.onDestroy();

    }

    /**
     * 获取页面展示时间，单位为秒
     * @return 页面展示时间，单位为秒
     */
    public int getViewTime() {
        // Integer division truncates, so a total of 2500 ms gives 2.
        return (int) (mTotalTime / 1000);
    }

    public double getViewTimeDouble() {
        return NumberUtils.formatSeconds(mTotalTime * 1.0f / 1000);
    }

    /**
     * 是否需要沉浸式状态栏
     *
     * @return 默认为true, 是否需要重写改方法
     */
    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    public Resources getResources() {
        return fontAdaptation()?FontAdaptation.getInstance().adapt(super.getResources()):FontAdaptation.getInstance().restore(super.getResources());
    }

    /**
     * 根据需要重写是否做字体适配 默认统一适配
     */
    protected boolean fontAdaptation(){
        return true;
    }

}
