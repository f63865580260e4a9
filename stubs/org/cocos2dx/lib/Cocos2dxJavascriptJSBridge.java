package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos engine's script bridge (the engine is not rebuilt): it keeps each script
 * it was asked to run, in order.
 */
public final class Cocos2dxJavascriptJSBridge {
    private static final List<String> EVALUATED = new ArrayList<>();

    private Cocos2dxJavascriptJSBridge() {
    }

    public static synchronized void evalString(String script) {
        EVALUATED.add(script);
    }

    public static synchronized List<String> getEvaluated() {
        return new ArrayList<>(EVALUATED);
    }
}
