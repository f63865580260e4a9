/*
 * Declares no logic; the page that implements it exposes its Activity and feed ad container and
 * accepts the toggles and deferred work below.
 */
package ui;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 游戏页：承载广告容器，并接收桥接对生命周期与返回键的设置
 */
public interface AdContainerHost {
    Activity getActivity();

    ViewGroup getFeedAdContainer();

    /**
     * 页面处于前台时立即执行，否则在下次 onResume 时执行
     */
    void postOnResume(Runnable runnable);

    void enableOnBackPressed(boolean enable);

    void callbackWhenResumAndPause(boolean flag);
}
