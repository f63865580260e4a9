/*
 * Robolectric checks of shared screens and widgets: a title-bar activity, web pages opened by URL
 * and by ARouter deep link, the settings popup, the empty, error and loading view, custom text
 * views, tab items, and the action bar's XML attributes. setUp registers routes so that ARouter
 * can resolve the web links. It also rebuilds EventBus's default instance from WebEventIndex so
 * that WebActivity receives LoginEvent.
 */
package com.obraren.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.view.textview.FakeBoldTextView;
import com.obraren.base.view.textview.MediumTextView;
import com.obraren.business.R;
import com.obraren.business.adapter.FragmentTabItem;
import com.obraren.business.fragment.BaseFragment;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.contacts.LoginEvent;
import com.obraren.business.view.SettingPopupWindow;
import com.obraren.business.view.SuperCommonActionbar;
import com.obraren.business.view.refreshlayout.SimpleEmptyView;
import com.obraren.business.web.WebActivity;
import com.obraren.vipgift.router.RouterInitializer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.link.WebUrls;
import app.web.events.WebEventIndex;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private Application app;

    public static class TitledActivity extends BaseTitleBarActivity {
        /**
         * Static so that a test can choose the title before Robolectric constructs the activity;
         * null makes titleBarOptions return null.
         */
        static String title = "我的";
        @Override protected int layoutResID() { return R.layout.view_simple_empty_view; }
        @Override protected void initView() { }
        @Override protected TitleBarOptions titleBarOptions() { return title == null ? null : new TitleBarOptions(title); }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        new RouterInitializer(app).registerRoutes();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", EventBus.builder().addIndex(new WebEventIndex()).build());
    }

    @Test
    public void titleBarScreenShowsItsTitleAndBackCloses() {
        TitledActivity.title = "我的";
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        assertEquals("我的", activity.titleBar.getTitleTextView().getText().toString());
        assertEquals(View.VISIBLE, activity.titleBar.getVisibility());
        // Tapping the back area finishes the activity.
        activity.titleBar.getBackLayout().performClick();
        assertTrue(activity.isFinishing());

        TitledActivity.title = null;
        assertEquals(View.GONE, Robolectric.buildActivity(TitledActivity.class).setup().get().titleBar.getVisibility());
    }

    /**
     * Each call consumes the next Intent the application started, checks that it targets
     * WebActivity and builds a WebActivity from it, so calls must follow the navigations in order.
     */
    private WebActivity startedWebActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void webPageOpensWithUrlAndTitleAndReloadsOnLogin() {
        WebUrls.openWebPage("http://127.0.0.1/page");
        WebActivity web = startedWebActivity();
        WebView webView = web.findViewById(R.id.web_view);
        // openWebPage starts WebActivity, which loads the URL into its web_view and shows the
        // title bar.
        assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.base_title_bar).getVisibility());
        // A title reported through the WebChromeClient replaces the title bar text.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "网页标题");
        assertEquals("网页标题", ((SuperCommonActionbar) web.findViewById(R.id.base_title_bar)).getTitleTextView().getText().toString());

        // Deep-linking the cashback URL opens a WebActivity whose title stays 返现红包 even after the
        // page reports its own, and whose loaded URL contains funid=50132.
        ARouter.getInstance().build(Uri.parse(WebUrls.getCashbackRedPacketUrl())).navigation();
        WebActivity deepLinked = startedWebActivity();
        WebView deepLinkedView = deepLinked.findViewById(R.id.web_view);
        shadowOf(deepLinkedView).getWebChromeClient().onReceivedTitle(deepLinkedView, "网页标题");
        assertEquals("返现红包", ((SuperCommonActionbar) deepLinked.findViewById(R.id.base_title_bar)).getTitleTextView().getText().toString());
        assertTrue(shadowOf(deepLinkedView).getLastLoadedUrl().contains("funid=50132"));
        // The SKU link ends with skuId, productId and sourceId in that order.
        ARouter.getInstance().build(Uri.parse(WebUrls.getSkuUrl("s1", "p1", 9))).navigation();
        String skuPage = shadowOf((WebView) startedWebActivity().findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(skuPage, skuPage.endsWith("&skuId=s1&productId=p1&sourceId=9"));

        // Posting LoginEvent reloads the first page's web view exactly once; only that view's
        // count is checked.
        EventBus.getDefault().post(new LoginEvent());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void popupClicksReachTheListenerAndItemsHide() {
        List<String> clicks = new ArrayList<>();
        SettingPopupWindow popup = new SettingPopupWindow(app);
        popup.setSettingListener(new SettingPopupWindow.SettingPopupWindowListener() {
            public void onRefresh() { clicks.add("refresh"); }
            public void onOpenBrowser() { clicks.add("browser"); }
            public void onShare() { clicks.add("share"); }
        });
        View content = popup.getContentView();
        // Each item forwards its click to the matching listener method, in click order.
        content.findViewById(R.id.business_pop_setting_item_refresh).performClick();
        content.findViewById(R.id.business_pop_setting_item_open_browser).performClick();
        content.findViewById(R.id.business_pop_setting_item_open_share).performClick();
        assertEquals("[refresh, browser, share]", clicks.toString());
        // Each hide call hides only its own item.
        popup.hideOpenBrowserItem();
        assertEquals(View.GONE, content.findViewById(R.id.business_pop_setting_item_open_browser).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.business_pop_setting_item_open_share).getVisibility());
        popup.hideShareItem();
        assertEquals(View.GONE, content.findViewById(R.id.business_pop_setting_item_open_share).getVisibility());
    }

    @Test
    public void emptyViewShowsLoadingInsideTheErrorScreen() {
        SimpleEmptyView empty = new SimpleEmptyView(app);
        empty.showNoData();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());
        // After showNoData, showLoading hides the no-data view.
        empty.showLoading();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.load_ing).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.no_data).getVisibility());
        empty.showError();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.btn_refresh).getVisibility());
        // After showError, showLoading keeps the error view and shows loading within it. It sets
        // the refresh button INVISIBLE, so the button's space stays.
        empty.showLoading();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.btn_refresh).getVisibility());
    }

    @Test
    public void textViewsAndTabsApplyTheirFontAndContent() {
        // FakeBoldTextView sets FAKE_BOLD_TEXT_FLAG on its paint; MediumTextView does not.
        assertTrue((new FakeBoldTextView(app).getPaintFlags() & android.graphics.Paint.FAKE_BOLD_TEXT_FLAG) != 0);
        assertFalse((new MediumTextView(app).getPaintFlags() & android.graphics.Paint.FAKE_BOLD_TEXT_FLAG) != 0);
        BaseFragment fragment = new BaseFragment();
        FragmentTabItem<BaseFragment> tab = new FragmentTabItem<>("首页", fragment, 2);
        assertEquals("首页", tab.getTitle());
        // createFragment returns the same instance that was passed in, not a new one.
        assertEquals(fragment, tab.createFragment());
    }

    @Test
    public void actionBarAppliesItsXmlAttributes() {
        // tb_height 30px later sets the height of the title text's parent to 30 pixels.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.title, "设置")
                .addAttribute(R.attr.hide_back, "true")
                .addAttribute(R.attr.hide_under_line, "true")
                .addAttribute(R.attr.tb_height, "30px")
                .build();
        SuperCommonActionbar bar = new SuperCommonActionbar(app, attrs);
        // A view built with new is never inflated, so onFinishInflate is called by reflection to
        // apply the attributes.
        ReflectionHelpers.callInstanceMethod(bar, "onFinishInflate");
        assertEquals("设置", bar.getTitleTextView().getText().toString());
        assertEquals(View.GONE, bar.getBackLayout().getVisibility());
        assertEquals(View.GONE, bar.getTitleUnderLine().getVisibility());
        assertEquals(30, ((View) bar.getTitleTextView().getParent()).getLayoutParams().height);
        bar.setRightText("完成");
        assertEquals(View.VISIBLE, bar.getRightTextLayout().getVisibility());
        // Setting a left image hides the back area and shows the left image area.
        bar.setLeftImageResource(R.drawable.business_app_icon);
        assertEquals(View.GONE, bar.getBackLayout().getVisibility());
        assertEquals(View.VISIBLE, bar.getLeftImageLayout().getVisibility());
        // A bar built without attributes and without onFinishInflate has no title text view yet.
        assertNull(new SuperCommonActionbar(app).getTitleTextView());
    }
}
