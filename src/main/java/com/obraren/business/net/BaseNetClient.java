/*
 * Base for network clients that holds the application context and the process-wide deferred
 * RequestQueue. Subclasses supply a tag that can be passed to cancelAll. After release, cancelAll
 * does nothing.
 */
package com.obraren.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * 网络请求基本类
 *
 * 包含基本的cancelAll等能力
 */
public abstract class BaseNetClient
{
    /**
     * 上下文Context
     */
    protected Context mContext;

    /**
     * 进行volley请求的核心队列
     */
    protected RequestQueue mQueue;

    protected BaseNetClient(Context context) {
        // The application context is stored so the client never holds the caller's context.
        // createDeferredQueue returns one shared queue, so every client uses the same queue.
        mContext = context.getApplicationContext();
        this.mQueue = VolleyQueueFactory.createDeferredQueue(mContext);
    }

    /**
     * 得到基本的tag
     *
     * @return 基本tag
     */
    protected abstract String getBaseTag();

    /**
     * 获取请求的tag
     *
     * 当前方法，与getBaseTag没有区别，主要是语义上存在不同
     *
     * @return 基本的tag
     */
    protected String getRequestTag() {
        return getBaseTag();
    }

    /**
     * 释放
     */
    public void release() {
        // Only this reference is dropped; the shared queue keeps running for other clients.
        if (mQueue != null) {
            mQueue = null;
        }
        mContext = null;
    }

    /**
     * 取消该tag下的所有request
     */
    public void cancelAll(Object tag) {
        if (mQueue != null) {
            mQueue.cancelAll(tag);
        }
    }
}
