/*
 * Holds the Application, and registerRoutes initializes ARouter and maps four path strings to the
 * account service, web page, main page and ad page classes.
 */
package com.obraren.vipgift.router;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.business.web.WebActivity;
import com.obraren.main.AdPageActivity;
import com.obraren.main.MainActivity;

import user.account.AccountServiceImp;

/**
 * 应用的路由表：把每个路由路径登记到路由器
 */
public class RouterInitializer {
    private final Application application;

    public RouterInitializer(Application application) {
        this.application = application;
    }

    public void registerRoutes() {
        ARouter.init(application);
        // This path must match the string AppComponentHolder.getAccountService uses for its
        // lookup.
        ARouter.register("/account/provider/AccountServiceImp", AccountServiceImp.class);
        ARouter.register("/web/CommonWebViewActivity", WebActivity.class);
        ARouter.register("/main/main/MainActivity", MainActivity.class);
        ARouter.register("/main/main/AdPageActivity", AdPageActivity.class);
    }
}
