/*
 * Native side of the game bridge. Each public method takes a JSONObject, some also a
 * CompletionHandler, which are the two shapes CocosBridgeHandle.call looks up by name. The ad
 * methods lazily create a FeedAdDisplaySupport or VideoAdSupport inside tasks handed to
 * ThreadUtils.execute. They report load results by evaluating window.adViewListener or
 * window.sdkAdListener scripts, posted to run when the game page resumes. Many other methods
 * delegate to static helpers on ICocosBridgeHandle. Load must come before show, and destroy
 * releases both ad supports.
 */
package com.obraren.business.cocos.bridge_interface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.business.cocos.feed_display_support.FeedAdDisplaySupport;
import com.obraren.business.cocos.feed_display_support.VideoAdSupport;
import com.obraren.business.dialog.LoadingV2Dialog;
import com.obraren.business.net.ApiRequestHelper;
import com.obraren.business.router.cocos.ICocosService;
import com.obraren.business.utils.AdLaunchManager;
import com.obraren.business.utils.AppContextHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

import component.AppComponentHolder;
import app.bridge.BridgeCallback;
import thread.ThreadUtils;
import ui.AdContainerHost;

/**
 * 桥接插件实现
 */
public class CocosInterfaceImpl extends BaseCocosBridge implements ICocosBridgeHandle {

    /**
     * Resolved once at construction; it sends load results back to the game as script.
     */
    private final ICocosService cocosService;
    private FeedAdDisplaySupport mFeedAdDisplaySupport;
    private VideoAdSupport mVideoAdSupport;

    /**
     * Kept between showLoading and hideLoading so the same dialog can be passed back in and later
     * dismissed.
     */
    private LoadingV2Dialog loadingV2Dialog;

    public CocosInterfaceImpl(AdContainerHost gamePage) {
        super(gamePage);

        cocosService = AppComponentHolder.getInstance().getCocosService();
    }

    @Override
    public String getPheadString(JSONObject object) {
        // Returns the common request parameters, built with the true flag, as a string.
        return ApiRequestHelper.buildCommonParams(AppContextHolder.getContext(), true).toString();
    }

    public String getHost(JSONObject object) {
        return ApiRequestHelper.getH5Host(AppContextHolder.getContext());
    }

    @Override
    public void loadAdView(JSONObject object) {
        // Without a game page there is no feed ad container to use, so the call is dropped.
        if (object == null || mGamePage == null) {
            return;
        }
        ThreadUtils.execute(() -> {
            // Created on the first load inside the task and reused afterwards; showAdView and
            // hideAdView do nothing until this has happened.
            if (mFeedAdDisplaySupport == null) {
                mFeedAdDisplaySupport = new FeedAdDisplaySupport(mGamePage.getFeedAdContainer(), getActivity());
            }
            try {
                mFeedAdDisplaySupport.load(object, result -> {
                    if (mGamePage != null) {
                        // The result is concatenated unescaped into window.adViewListener(...),
                        // and the script call is deferred through postOnResume.
                        mGamePage.postOnResume(() -> cocosService.evaluateScript("window.adViewListener(" + result + ")"));
                    }
                });
            } catch (Exception e) {

            }

        });

    }

    @Override
    public void showAdView(JSONObject object) {
        // This check happens before the task is queued, so a show issued before any load task has
        // run is ignored.
        if (mFeedAdDisplaySupport == null || object == null ) {
            return;
        }
        ThreadUtils.execute(() -> {
            mFeedAdDisplaySupport.show(object);
        });

    }

    @Override
    public void hideAdView(JSONObject object) {
        if (mFeedAdDisplaySupport == null || object == null) {
            return;
        }
        ThreadUtils.execute(() -> {
            try {
                mFeedAdDisplaySupport.hide(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void loadAdSdk(JSONObject params, CompletionHandler handler) {
        // An activity is needed to build the video ad support; without one, or without params,
        // nothing loads.
        if (getActivity() == null || params == null) {
            return;
        }
        ThreadUtils.execute(() -> {
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new VideoAdSupport(getActivity());
            }
            try {
                mVideoAdSupport.load(params, result -> {
                    if (mGamePage != null) {
                        // Results reach the game as window.sdkAdListener(result) once the page is
                        // resumed.
                        mGamePage.postOnResume(() -> cocosService.evaluateScript("window.sdkAdListener(" + result + ")"));
                    }
                });
            } catch (JSONException e) {

            }

        });

    }

    @Override
    public void showAd(JSONObject params) {
        // This only works after the task queued by loadAdSdk has created mVideoAdSupport.
        if (mVideoAdSupport == null || params == null) {
            return;
        }
        ThreadUtils.execute(() -> {
            try {
                mVideoAdSupport.show(params);
            } catch (JSONException e) {
            }
        });

    }

    @Override
    public String getNetworkState(JSONObject object) {
        return ICocosBridgeHandle.sGetNetworkState();
    }

    @Override
    public void getNetworkState(JSONObject object, CompletionHandler handler) {
        // Async twin of the one-argument getNetworkState above; it completes the handler with the
        // same value.
        handler.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    @Override
    public void openByBrowser(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sOpenByBrowser(mGamePage.getActivity(), object, handler);
    }

    @Override
    public void showNoNetworkDialog(JSONObject object, CompletionHandler handler) {
        ThreadUtils.execute(() -> ICocosBridgeHandle.sShowNoNetworkDialog(mGamePage.getActivity(), handler));

    }

    @Override
    public void getLaunchStatus(JSONObject object, CompletionHandler handler) {
        // The handler is wrapped in a BridgeCallback event and posted on the default EventBus;
        // completing it is left to whatever subscribes to that event.
        EventBus.getDefault().post(new BridgeCallback(handler));
    }

    @Override
    public void close(JSONObject object) {
        // Finishes the game page's activity from a ThreadUtils task.
        ThreadUtils.execute(() -> mGamePage.getActivity().finish());
    }

    @Override
    public void enableOnBackpressed(JSONObject object) {
        if (object == null) {
            return;
        }
        // A missing enable key counts as false, and false is then passed on.
        final boolean enable = object.optBoolean("enable", false);
        ThreadUtils.execute(() -> mGamePage.enableOnBackPressed(enable), false);
    }

    @Override
    public void enableOnResumeOnPause(JSONObject object) {
        if (object == null) {
            return;
        }
        final boolean enable = object.optBoolean("enable", false);
        ThreadUtils.execute(() -> mGamePage.callbackWhenResumAndPause(enable), false);
    }

    @Override
    public boolean isAppInstall(JSONObject object) {
        return ICocosBridgeHandle.sIsAppinstall(object);
    }

    @Override
    public void toast(JSONObject object) {
        ICocosBridgeHandle.sToast(object);
    }

    @Override
    public void launch(JSONObject object) {
        // On successful navigation, onArrival calls close(null), which ignores its argument and
        // finishes the current page after the new route has arrived.
        ICocosBridgeHandle.sLaunch(object, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // 成功launch后也关闭当前页面
                close(null);
            }
        });

    }

    @Override
    public void showLoading(JSONObject object) {
        // The returned dialog replaces the stored one, so hideLoading targets the latest dialog.
        ThreadUtils.execute(() -> loadingV2Dialog = ICocosBridgeHandle.sShowLoading(mGamePage.getActivity(),
                loadingV2Dialog, object));
    }

    @Override
    public void hideLoading(JSONObject object) {
        ThreadUtils.execute(() -> ICocosBridgeHandle.sHideLoading(loadingV2Dialog));
    }

    @Override
    public String getItem(JSONObject object) {
        return ICocosBridgeHandle.sGetItem(object);
    }

    @Override
    public boolean setItem(JSONObject object) {
        return ICocosBridgeHandle.sSetItem(object);
    }

    @Override
    public void removeItem(JSONObject object) {
        ICocosBridgeHandle.sRemoveItem(object);
    }

    @Override
    public double notchHeight(JSONObject object) {
        return ICocosBridgeHandle.sNotchHeight(mGamePage.getActivity());
    }

    @Override
    public String userInfo(JSONObject object) {
        return ICocosBridgeHandle.sUserInfo();
    }

    @Override
    public boolean isCloseAd(JSONObject object) {
        return AdLaunchManager.getInstance().isClosed();
    }

    @Override
    public void downloadApk(JSONObject object) {
        ICocosBridgeHandle.sDownloadApk(object);
    }

    @Override
    public void downloadApkByProgressRate(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(object, handler);
    }

    @Override
    public void downloadedApkFileList(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadedApkFileList(object, handler);
    }

    @Override
    public String saveDateForCompress(JSONObject object) {
        return ICocosBridgeHandle.sSaveDateForCompress(object);
    }

    @Override
    public void vibrate(JSONObject object) {
        ICocosBridgeHandle.sVibrate(object);
    }

    public void track(JSONObject object) {
        // Missing keys give an empty event name and null properties, since optString and
        // optJSONObject return those for absent values.
        SensorsDataAPI.sharedInstance().track(object.optString("eventType"), object.optJSONObject("properties"));
    }

    @Override
    public void destroy() {
        // Superclass cleanup runs first; then each ad support is released if it was ever created.
        super.destroy();
        if (mFeedAdDisplaySupport != null) {
            mFeedAdDisplaySupport.release();
        }
        if (mVideoAdSupport != null) {
            mVideoAdSupport.release();
        }
    }
}
