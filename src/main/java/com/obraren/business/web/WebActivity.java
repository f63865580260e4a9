package com.obraren.business.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraren.business.R;
import com.obraren.business.activity.BaseTitleBarActivity;
import com.obraren.business.activity.TitleBarOptions;
import com.obraren.business.utils.contacts.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用网页页面，路由 /web/CommonWebViewActivity：加载 htmlUrl，标题取 title，withHead 决定是否显示标题栏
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
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("htmlUrl"));
        EventBus.getDefault().register(this);
    }

    @Override
    protected TitleBarOptions titleBarOptions() {
        boolean withHead = getIntent().getBooleanExtra("withHead", Boolean.parseBoolean(getIntent().getStringExtra("withHead")));
        String title = getIntent().getStringExtra("title");
        return withHead ? new TitleBarOptions(title == null ? "" : title) : null;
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
