/*
 * Writes each download event to the log, with progress shown as current/total and failures logged
 * with the throwable.
 */
package com.obraren.business.download.update;

import com.obraren.business.utils.LogUtils;

import java.io.File;

import downloadcallback.DownloadCallback;

/**
 * 下载日志
 */
public class DownloadLogger implements DownloadCallback {
    private static final String TAG = "ApkDownload";

    @Override
    public void onStart() {
        LogUtils.logi(TAG, "start");
    }

    @Override
    public void onProgress(long current, long total) {
        LogUtils.logi(TAG, current + "/" + total);
    }

    @Override
    public void onFinish(File file) {
        LogUtils.logi(TAG, "finish " + file);
    }

    @Override
    public void onFail(Throwable e) {
        LogUtils.loge(TAG, e);
    }
}
