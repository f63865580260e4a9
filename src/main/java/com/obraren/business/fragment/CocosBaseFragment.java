/*
 * Base fragment for pages hosted in a Cocos container that forwards lifecycle and back-key events
 * to the Cocos window as script strings. Each string goes through AppComponentHolder's Cocos
 * service and is posted with postOnResume rather than sent inline. Two flags gate the behaviour,
 * and both can be set through the AdContainerHost methods at any time.
 */
package com.obraren.business.fragment;

import component.AppComponentHolder;
import ui.AdContainerHost;

/**
 * 可用于Cocos容器的Fragment基类
 *
 * 改事项：
 * 1. 重写onPause、onResume后，实现与window相应事件的通知功能
 */
public abstract class CocosBaseFragment extends LayoutBaseFragment implements AdContainerHost
{
    /**
     * 触发window:onResume()和window:onPause()的情况
     */
    protected boolean callbackWhenResumAndPause = true;
    /**
     * 是否拦截返回事件
     */
    protected boolean takeOverBackPressed;

    /**
     * 重写onResume
     *
     * 通知cocos窗口onResume事件
     */
    @Override
    public void onResume() {
        // The parent's onResume runs first, so the fragment is resumed before the Cocos callback
        // is posted.
        super.onResume();
        if (callbackWhenResumAndPause) {
            postOnResume(() -> AppComponentHolder.getInstance().getCocosService().callCallbackWin("window:onResume()"));
        }
    }

    /**
     * 重写onPause
     *
     * 作用：通知cocos窗口onPause事件
     */
    @Override
    public void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            // onPause also posts through postOnResume, so the pause notification is queued the
            // same way as the resume one.
            postOnResume(() -> AppComponentHolder.getInstance().getCocosService().callCallbackWin("window:onPause()"));
        }
    }

    /**
     * 重写onBackPressed
     *
     * 作用：通知cocos窗口加入屏蔽返回事件的能力
     *      如果开启此能力，则由上层窗口进行处理。否则由本层进行处理
     */
    @Override
    public boolean onBackPressed() {
        // When take-over is on, the event is only posted to the Cocos window, and returning true
        // stops the parent's default back handling.
        if (takeOverBackPressed) {
            postOnResume(() -> AppComponentHolder.getInstance().getCocosService().callCallbackWin("window.onBackPressed()"));
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        // This only flips the flag, so the next back press reads the new value.
        this.takeOverBackPressed = enable;
    }

    @Override
    public void callbackWhenResumAndPause(boolean flag) {
        this.callbackWhenResumAndPause = flag;
    }
}
