/*
 * Turns a failed request's exception into a user message and shows it as a short toast. Volley
 * error types map to fixed string resources, and StarbabaServerError uses the server's msg. A
 * blank message falls back to the generic network text. The toast is shown directly on the main
 * thread and posted to it from other threads. The return value is true only when the exception is
 * a VolleyError.
 */
package com.obraren.business.net;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.R;

import thread.ThreadUtils;

/**
 * 用于解析网络异常信息，提供用户操作提示。
 */
public class NetErrorHandler {
    /**
     * 显示网络异常信息
     *
     * 如果是在主线程中，则直接显示
     * 如果是在子线程中，则切换到主线程中弹出显示
     *
     * @param context 上下文
     * @param o       异常对象，不是Exception时按空处理
     * @return 标记位，是否为网络异常
     */
    public static boolean showErrorTip(Context context, Object o) {
        // Anything that is not an Exception is passed as null, so only the generic network text is
        // shown and the result is false.
        return showErrorMessage(context, o != null && o instanceof Exception ? (Exception) o : null, null);
    }

    /**
     * 显示网络异常消息
     *
     * @param context 上下文
     * @param e       exception
     * @return 标记位，是否已处理
     */
    public static boolean showErrorTip(Context context, Exception e) {
        return showErrorMessage(context, e, null);
    }

    /**
     * 显示错误信息
     *
     * 会显示网络错误所需的信息
     *
     * @param context  上下文
     * @param e        exception
     * @param errorMsg 错误信息
     * @return 标记位，是否已处理
     */
    public static boolean showErrorMessage(final Context context, Exception e, String errorMsg) {
        // With no context nothing is shown, and the result is false.
        if (context == null) {
            return false;
        }
        boolean handled = false;

        // 当出现超时、解析错误、返回码错误等错误时，直接提示用户
        if (e != null && e instanceof VolleyError) {
            // StarbabaServerError must be tested before the generic branches because it is itself
            // a VolleyError. Its getMessage returns the server msg.
            if (e instanceof StarbabaServerError) {
                // 服务器错误，取msg显示给用户即可
                errorMsg = e.getMessage();
            } else if (e instanceof TimeoutError) {
                // 网络请求超时
                errorMsg = context.getString(R.string.network_error_timeout_tips);
            } else if (e instanceof ServerError) {
                // 服务器网络错误
                errorMsg = context.getString(R.string.network_error_server_error_tips);
            } else if (e instanceof ParseError) {
                // 请求解析错误
                errorMsg = context.getString(R.string.network_error_parse_error_tips);
            } else if (e instanceof NetworkError) {
                // 网络错误，统一显示网络异常文案
                errorMsg = context.getString(R.string.net_work_error);
            } else if (e instanceof AuthFailureError) {
                // 网络错误，统一显示网络异常文案
                errorMsg = context.getString(R.string.net_work_error);
            } else {
                // 兜底的text
                errorMsg = context.getString(R.string.net_work_error);
            }

            // Every VolleyError counts as handled, even in the fallback branch, and the errorMsg
            // passed by the caller is replaced.
            handled = true;
        }

        // For example, a server msg of "" or of only spaces falls back to the generic network
        // string.
        if (errorMsg == null || TextUtils.isEmpty(errorMsg.trim())) {
            errorMsg = context.getString(R.string.net_work_error);
        }

        // 判断当前是否在主线程中
        // 主线程中可以弹出Toast
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            final String text = errorMsg;
            // The toast is only posted here, so the method returns before it appears.
            ThreadUtils.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastUtils.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        return handled;
    }
}
