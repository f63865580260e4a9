/*
 * Home screen built in code as a fragment container covered by a SplashScreen overlay. selectTab
 * swaps the tab page into the container, onNewIntent reselects it, and back presses go to that
 * page first. Bridge methods report whether the app was pulled back, and event handlers request
 * login info after device activation and hide the splash.
 */
package com.obraren.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.obraren.business.activity.BaseActivity;
import com.obraren.business.adapter.FragmentTabItem;
import com.obraren.business.fragment.BaseFragment;
import com.obraren.business.fragment.LayoutBaseFragment;
import com.obraren.business.router.account.AccountEvent;
import com.obraren.main.view.SplashScreen;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import app.bridge.BridgeCallback;
import app.bridge.BridgeMarker;
import events.SplashClickEyeEvent;
import user.account.UserManager;

/**
 * 首页，路由 /main/main/MainActivity：以 Tab 承载游戏页，tabValue 选择 Tab
 */
public class MainActivity extends BaseActivity {
    /**
     * There is only one tab, so every tabValue ends up at index 0.
     */
    private final List<FragmentTabItem<? extends BaseFragment>> tabs =
            Arrays.asList(new FragmentTabItem<>("游戏", new GameFragment(), 0));
    /**
     * The id is generated at runtime because the layout has no XML ids, and both selectTab and
     * onBackPressed find the page by it.
     */
    private final int containerId = View.generateViewId();
    private SplashScreen splashScreen;
    /**
     * -1 means nothing is selected yet, so the first selectTab always replaces.
     */
    private int currentTab = -1;
    /**
     * Set by onPullBack and never reset for this activity instance.
     */
    private boolean pulledBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        root.addView(container);
        splashScreen = new SplashScreen(this);
        // Added after the container so the splash covers the page until it is hidden.
        root.addView(splashScreen);
        setContentView(root);
        selectTab(getIntent().getIntExtra("tabValue", 0));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Falls back to currentTab, so an intent without tabValue leaves the shown page in place.
        selectTab(intent.getIntExtra("tabValue", currentTab));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 返回键先交给当前页，页面未处理时才关闭
     */
    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(containerId);
        if (!(page instanceof LayoutBaseFragment && ((LayoutBaseFragment) page).onBackPressed())) {
            super.onBackPressed();
        }
    }

    /**
     * 超出范围的 tabValue 选第一个 Tab
     */
    private void selectTab(int tab) {
        // Example: tabValue 5 with one tab gives index 0, and reselecting the current index skips
        // the transaction.
        int index = tab >= 0 && tab < tabs.size() ? tab : 0;
        if (index != currentTab) {
            currentTab = index;
            // commitNow applies the replacement synchronously, so the page is in the container
            // when this returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, tabs.get(index).createFragment())
                    .commitNow();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 设备激活后登录账号；激活结果为粘性事件，处理后移除，之后的首页不再登录
     */
    public void deviceActivate(AccountEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        UserManager.getInstance().requestLoginInfo(null);
    }

    /**
     * 回答引擎本次是如何启动的：pullBack 为回流拉起
     */
    public void getLaunchStatus(BridgeCallback callback) {
        try {
            // Example reply: {"launchStatus":"pullBack"}. JSONObject.put declares JSONException,
            // hence the catch, and on failure the callback is never completed.
            callback.complete(new JSONObject().put("launchStatus", pulledBack ? "pullBack" : "normal").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPullBack(BridgeMarker marker) {
        pulledBack = true;
    }

    public void onSplashClickEye(SplashClickEyeEvent event) {
        splashScreen.setVisibility(View.GONE);
    }
}
