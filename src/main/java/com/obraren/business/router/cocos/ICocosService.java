/*
 * Engine service contract: run a script, or deliver a window-event script.
 */
package com.obraren.business.router.cocos;

/**
 * Cocos 引擎服务：向引擎执行脚本
 */
public interface ICocosService {
    void evaluateScript(String script);

    /**
     * 通知引擎窗口事件，如 window:onResume()
     */
    void callCallbackWin(String script);
}
