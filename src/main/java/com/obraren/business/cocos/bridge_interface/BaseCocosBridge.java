/*
 * Holds an ad container host for bridge subclasses and keeps its Application from construction, so
 * getApplication still works after destroy, while getActivity then returns null.
 */
package com.obraren.business.cocos.bridge_interface;

import android.app.Activity;
import android.app.Application;

import ui.AdContainerHost;

public abstract class BaseCocosBridge  {

    private Application mApplication;

    protected AdContainerHost mGamePage;

    /**
     * The host and its Activity must be non-null here, since the Application is read through them
     * at once.
     */
    public BaseCocosBridge(AdContainerHost gamePage) {
        mGamePage = gamePage;
        mApplication = gamePage.getActivity().getApplication();
    }

    protected Activity getActivity() {
        return mGamePage != null ? mGamePage.getActivity() : null;
    }

    protected Application getApplication() {
        return mApplication;
    }

    public void destroy() {
        mGamePage = null;
    }
}
