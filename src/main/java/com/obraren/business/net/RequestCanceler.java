/*
 * Holds one Volley request so it can be cancelled later through a small wrapper. The static
 * helpers cancel a single wrapper or a list of wrappers, skipping null ones and catching
 * exceptions.
 */
package com.obraren.business.net;

import com.android.volley.Request;

import java.util.List;

/**
 * 请求的取消
 *
 * 功能：
 *   1. 持有一个需要取消的请求
 *
 *   2. 添加一个静态的安全取消的方法
 */
public class RequestCanceler {
    private final Request request;

    public RequestCanceler(Request request) {
        this.request = request;
    }

    public static RequestCanceler wrap(Request request) {
        return new RequestCanceler(request);
    }

    public static void cancelAll(List<RequestCanceler> cancels) {
        for (RequestCanceler canceler : cancels) {
            // Each item is cancelled separately, so an exception from one does not stop the rest.
            cancelSafely(canceler);
        }
    }

    public static void cancelSafely(RequestCanceler canceler) {
        if (canceler != null) {
            try {
                canceler.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void cancel() {
        request.cancel();
    }
}
