/*
 * Static bridge between the game engine and a bound handler object. bindBridge stores the handler
 * and the engine's GL view, call looks up a method on the handler by name through reflection and
 * invokes it with a JSON argument, and recycle clears both. Asynchronous results come back as a
 * script call named by the caller; they are queued on the GL view's thread and evaluated through
 * the Cocos service. Until bindBridge runs, or after recycle, call returns an empty string and
 * queueEvent does nothing.
 */
package com.obraren.business.cocos.bridge;

import component.AppComponentHolder;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class CocosBridgeHandle {
    private static final String TAG = CocosBridgeHandle.class.getSimpleName();

    private static Object sCocosBridgeObj;

    private static GLSurfaceView sCocos2dxGLSurfaceView;

    public static void bindBridge(Object cocosBridgeObj, GLSurfaceView cocos2dxGLSurfaceView){
        sCocosBridgeObj = cocosBridgeObj;
        sCocos2dxGLSurfaceView = cocos2dxGLSurfaceView;
    }

    /**
     * 在绑定的引擎视图的线程上执行，未绑定时不执行
     */
    public static void queueEvent(Runnable runnable) {
        if (sCocos2dxGLSurfaceView != null) {
            sCocos2dxGLSurfaceView.queueEvent(runnable);
        }
    }

    /**
     * 调用 桥接  dsbridge
     */
    public static String call(String methodName, String argStr, String callBackName) {
        if (sCocosBridgeObj == null || TextUtils.isEmpty(methodName)) return "";
        // Lookup uses getDeclaredMethod, so only methods declared directly on the handler's class
        // are found; private ones can still be invoked because setAccessible is called.
        Class clazz = sCocosBridgeObj.getClass();

        boolean isJsJavaScriptAsyncCall = false;
        if (!TextUtils.isEmpty(callBackName)) {
            isJsJavaScriptAsyncCall = true;
        }

        try {
            // A null or malformed argStr throws here, and the catch below then returns an empty
            // string.
            JSONObject arg = new JSONObject(argStr);
            Method method;
            if (isJsJavaScriptAsyncCall) {
                try {
                    method = clazz.getDeclaredMethod(methodName, JSONObject.class, CompletionHandler.class);
                } catch (Exception e) {
                    // When no method takes a CompletionHandler, the call falls back to the
                    // one-argument form and is treated as synchronous.
                    isJsJavaScriptAsyncCall = false;
                    e.printStackTrace();
                    method = clazz.getDeclaredMethod(methodName, JSONObject.class);
                }
            } else {
                method = clazz.getDeclaredMethod(methodName, JSONObject.class);
            }
            method.setAccessible(true);
            Object ret;
            if (isJsJavaScriptAsyncCall) {
                ret = method.invoke(sCocosBridgeObj, arg, new CompletionHandler<String>() {
                    @Override
                    public void complete(String retValue) {
                        dispatchResult(retValue, true);
                    }

                    @Override
                    public void complete() {
                        dispatchResult("", true);
                    }

                    @Override
                    public void setProgressData(String value) {
                        dispatchResult(value, false);
                    }

                    private void dispatchResult(String retValue, boolean isJsJavaScriptAsyncCall) {
                        try {
                            retValue = retValue == null ? "" : retValue;
                            // Spaces become %20 rather than +. For example, a value of a b sent to
                            // callback onDone becomes the command onDone('a%20b'). Encoding also
                            // escapes quotes, so the value cannot end the quoted literal.
                            retValue = URLEncoder.encode(retValue, "UTF-8").replaceAll("\\+", "%20");
                            String command = String.format("%s('%s')", callBackName, retValue);

                            if (sCocos2dxGLSurfaceView != null) {
                                sCocos2dxGLSurfaceView.queueEvent(() -> evaluateScript(command));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    private void evaluateScript(String command) {
                        AppComponentHolder.getInstance().getCocosService().evaluateScript(command);
                    }
                });
            } else {
                ret = method.invoke(sCocosBridgeObj, arg);
            }
            if (null == ret) {
                ret = "";
            }
            // A synchronous call that returns null, or an async method that returns void, yields
            // an empty string.
            return ret.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void recycle(){
        sCocosBridgeObj = null;
        sCocos2dxGLSurfaceView = null;
    }

}
