/*
 * Wraps a dsbridge CompletionHandler so the main screen can answer the engine's query with one
 * string result.
 */
package app.bridge;

import wendu.dsbridge.CompletionHandler;

/**
 * 引擎查询启动状态的事件，主界面用它回答引擎
 */
public class BridgeCallback {
    private final CompletionHandler handler;

    public BridgeCallback(CompletionHandler handler) {
        this.handler = handler;
    }

    @SuppressWarnings("unchecked")
    public void complete(String result) {
        handler.complete(result);
    }
}
