/*
 * Hands JavaScript to the Cocos engine, either evaluating it at once or deferring it through
 * CocosBridgeHandle.queueEvent.
 */
package com.obraren.business.cocos;

import com.obraren.business.cocos.bridge.CocosBridgeHandle;
import com.obraren.business.router.cocos.ICocosService;

import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge;

/**
 * 把脚本交给 Cocos 引擎执行
 */
public class CocosServiceImpl implements ICocosService {
    @Override
    public void evaluateScript(String script) {
        Cocos2dxJavascriptJSBridge.evalString(script);
    }

    @Override
    public void callCallbackWin(String script) {
        // Does not evaluate on the calling thread; the script runs when CocosBridgeHandle
        // processes its queued event.
        CocosBridgeHandle.queueEvent(() -> evaluateScript(script));
    }
}
