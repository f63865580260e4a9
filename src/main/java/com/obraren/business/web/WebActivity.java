/*
 * Web page screen built on BaseTitleBarActivity. initView wires the WebView, applies the hideLine
 * and showTitle switches, enables JavaScript, loads the URL and registers on the default EventBus;
 * onDestroy unregisters. Every switch is read through flag, which accepts either a boolean or a
 * string extra.
 */
package com.obraren.business.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraren.business.R;
import com.obraren.business.activity.BaseTitleBarActivity;
import com.obraren.business.activity.TitleBarOptions;
import com.obraren.business.utils.contacts.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用网页页面，路由 /web/CommonWebViewActivity：加载 htmlUrl，标题取 title，withHead 决定是否显示标题栏，
 * showTitle 时标题取网页自己的标题，hideLine 时隐藏标题栏下划线
 */
public class WebActivity extends BaseTitleBarActivity {
    private WebView webView;

    @Override
    protected int layoutResID() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (flag("showTitle")) {
                    setTitleText(title);
                }
            }
        });
        if (flag("hideLine")) {
            titleBar.hideTitleUnderLine();
        }
        // JavaScript is enabled before loadUrl so scripts run on the first page load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("htmlUrl"));
        EventBus.getDefault().register(this);
    }

    @Override
    protected TitleBarOptions titleBarOptions() {
        String title = getIntent().getStringExtra("title");
        return flag("withHead") ? new TitleBarOptions(title == null ? "" : title) : null;
    }

    /**
     * 开关参数：openWebPage 以 boolean 传入，deep link 以字符串传入
     */
    private boolean flag(String name) {
        // When the key holds a string, getBooleanExtra returns its default, so the string is
        // parsed. "true" in any case gives true, and any other text or no extra gives false. A
        // real boolean extra is returned as it is.
        return getIntent().getBooleanExtra(name, Boolean.parseBoolean(getIntent().getStringExtra(name)));
    }

    /**
     * 登录后重新加载页面
     */
    public void handleLoginEvent(LoginEvent event) {
        webView.reload();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
