/*
 * Base for per-process startup code: the constructor stores the Application and sets it as the
 * global context before any subclass init runs.
 */
package com.obraren.vipgift.application;

import android.app.Application;

import com.obraren.business.utils.AppContextHolder;

/**
 * 进程初始化代理：持有 Application，并设置全局上下文
 */
public abstract class BaseAppProxy {
    protected final Application application;

    public BaseAppProxy(Application application) {
        this.application = application;
        AppContextHolder.init(application);
    }

    public abstract void init();
}
