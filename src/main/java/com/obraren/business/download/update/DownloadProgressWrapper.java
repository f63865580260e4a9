/*
 * Forwards each of the four download events unchanged to the wrapped callback. A null callback
 * fails with NullPointerException at the first event.
 */
package com.obraren.business.download.update;

import java.io.File;

import downloadcallback.DownloadCallback;

/**
 * 把下载进度转交给调用方的回调
 */
public class DownloadProgressWrapper implements DownloadCallback {
    private final DownloadCallback callback;

    public DownloadProgressWrapper(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        callback.onStart();
    }

    @Override
    public void onProgress(long current, long total) {
        callback.onProgress(current, total);
    }

    @Override
    public void onFinish(File file) {
        callback.onFinish(file);
    }

    @Override
    public void onFail(Throwable e) {
        callback.onFail(e);
    }
}
