/*
 * Screen template with a title bar above a content frame. onCreate picks the status bar colour and
 * sets the shared base layout. initBaseView then configures the title bar from titleBarOptions and
 * inflates the subclass layout from layoutResID into the content frame, and only after that is
 * initView called. Subclasses must supply those three abstract methods and may override the colour
 * and window-fitting hooks.
 */
package com.obraren.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.business.R;
import com.obraren.business.view.SuperCommonActionbar;

import statusbar.StatusBarHelper;

public abstract class BaseTitleBarActivity extends BaseLoadingActivity {
    /**
     * 顶部TitleBar区域
     */
    protected SuperCommonActionbar titleBar;
    /**
     * 底部内容区域
     */
    protected FrameLayout baseContentMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int normalColor = getResources().getColor(statusBarMColor());
        int translucentColor = getResources().getColor(statusBarColor());
        int statusBarColor;
        // Translucent mode shows statusBarColor, otherwise statusBarMColor is shown; the normal
        // colour is passed to the helper in both cases.
        if (isNeedTranslateBar()) {
            statusBarColor = translucentColor;
        } else {
            statusBarColor = normalColor;
        }
        StatusBarHelper.setup(this,isNeedTranslateBar(), normalColor, statusBarColor);

        setContentView(R.layout.activity_base_title_layout);
        StatusBarUtils.setFitsSystemWindows(this, isFitsSystemWindows());
        // Order matters: initView runs after the subclass layout has been inflated into
        // baseContentMain, so views looked up there already exist.
        initBaseView();
        initView();
    }

    /**
     * 用于设置Decorview在 StatusBar 处理后是否需要设置 setFitsSystemWindows 会直接影响到 内容布局
     * true:布局不占用StatusBar
     *
     * @return true  setFitsSystemWindows true:布局不占用StatusBar
     * false 布局占用StatusBar
     */
    protected boolean isFitsSystemWindows() {
        return true;
    }


    private void initBaseView() {
        titleBar = findViewById(R.id.base_title_bar);
        TitleBarOptions options = titleBarOptions();
        // A null options object hides the bar entirely; otherwise the bar is shown with the title
        // from the options.
        if (options != null) {
            titleBar.setTitle(options.title);
            titleBar.setVisibility(View.VISIBLE);
        }else{
            titleBar.setVisibility(View.GONE);
        }
        // The back area triggers onBackPressed, then reports the click to the analytics SDK.
        titleBar.getBackLayout().setOnClickListener(view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        baseContentMain = findViewById(R.id.base_fl_main);
        baseContentMain.setBackgroundResource(backgroundColor());
        // The subclass layout is inflated as children of the content frame, which is passed as the
        // parent.
        View.inflate(this, layoutResID(), baseContentMain);// 子类布局xml实例
    }

    /**
     * 底图颜色
     */
    protected int backgroundColor() {
        return R.color.color_ffffff;
    }

    /**
     * 不使用沉浸式状态栏时的状态栏颜色
     */
    protected int statusBarMColor() {
        return R.color.color_ffffff;
    }

    /**
     * 使用沉浸式状态栏时的状态栏颜色
     */
    protected int statusBarColor() {
        return R.color.color_33000000;
    }

    /**
     * 通用化title设置方法
     *
     * @param text
     */
    public void setTitleText(String text) {
        // Null text is ignored, and so are calls made before initBaseView has found the title bar.
        if (text != null && titleBar != null) {
            titleBar.setTitle(text);
        }
    }

    /**
     * @return 子类需要设置的布局文件ID 不可为空
     */
    protected abstract int layoutResID();

    /**
     * 子类初始化数据方法
     */
    protected abstract void initView();

    /**
     * @return 标题栏配置，为 null 时隐藏标题栏
     */
    protected abstract TitleBarOptions titleBarOptions();

}
