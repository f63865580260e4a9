/*
 * Creates and caches the process-wide Volley RequestQueues; synchronized static methods make the
 * lazy creation single-instance. The default queue uses Volley's standard setup on an OkHttp
 * stack. The deferred and limited queues are built by createQueue with different thread counts.
 * createQueue adds Stetho, adds the Chuck interceptor in debug builds, uses a disk cache and
 * delivers callbacks on AsyncTask's serial executor.
 */
package com.obraren.business.net;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.obraren.business.utils.AppContextHolder;

import java.io.File;

import okhttp3.OkHttpClient;

import debug.DebugMode;
import http.OkHttpStack;

/**
 * 用于创建Volley中的RequestQueue
 */
public class VolleyQueueFactory {

    private VolleyQueueFactory() {
    }

    private static RequestQueue sQueue;
    private static RequestQueue sDeferredQueue;
    private static RequestQueue sLimitedQueue;

    /**
     * 创建默认的队列
     *
     * @param context context
     * @return request queue
     */
    public synchronized static RequestQueue createDefaultQueue(Context context) {
        if (sQueue == null) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient
                    .Builder()
                    .addNetworkInterceptor(new StethoInterceptor());

            OkHttpClient client = clientBuilder.build();

            // The context matters only on the first call; later calls return the cached queue.
            sQueue = Volley.newRequestQueue(context, new OkHttpStack(client));
        }

        return sQueue;
    }

    public synchronized static RequestQueue createDeferredQueue(Context context) {
        int cores = Runtime.getRuntime().availableProcessors();

        if (sDeferredQueue == null) {
            // Math.max(6, cores - 1) gives at least six dispatcher threads: 8 cores give 7 and 4
            // cores give 6. The core count is read on every call but used only the first time.
            sDeferredQueue = createQueue(context, Math.max(6, cores - 1));
        }
        return sDeferredQueue;
    }

    public synchronized static RequestQueue createLimitedQueue() {
        int cores = Runtime.getRuntime().availableProcessors();

        if (sLimitedQueue == null) {
            // Uses 1 to 4 threads: 8 cores give 4, 3 cores give 2 and 1 core gives 1.
            sLimitedQueue = createQueue(AppContextHolder.getApplication(), Math.max(1, Math.min(4, cores - 1)));
        }
        return sLimitedQueue;
    }

    /**
     * createQueue does not cache its result, so each direct call starts a new queue with its own
     * threads.
     */
    public static RequestQueue createQueue(Context context, int threadPool) {
        // Every queue made here shares the "volley_asyn" folder under the app cache directory.
        File cacheDir = new File(context.getCacheDir(), "volley_asyn");

        OkHttpClient.Builder clientBuilder = new OkHttpClient
                .Builder()
                .addNetworkInterceptor(new StethoInterceptor());

        if (DebugMode.isDebug()) {
            // Chuck is added as an application interceptor, while Stetho sits at the network
            // level.
            clientBuilder.addInterceptor(NetDebugInterceptorHolder
                    .getInstance(context.getApplicationContext())
                    .getInterceptor());
        }

        OkHttpClient client = clientBuilder.build();

        OkHttpStack stack = new OkHttpStack(client);
        BasicNetwork network = new BasicNetwork(stack);

        // ExecutorDelivery on SERIAL_EXECUTOR runs listener callbacks one at a time off the main
        // thread, so UI work inside them must switch threads, as NetErrorHandler does for toasts.
        RequestQueue requestQueue = new RequestQueue(
                new DiskBasedCache(cacheDir),
                network,
                threadPool,
                new ExecutorDelivery(AsyncTask.SERIAL_EXECUTOR));
        // The queue is started before it is returned, so callers can add requests right away.
        requestQueue.start();

        return requestQueue;
    }
}
