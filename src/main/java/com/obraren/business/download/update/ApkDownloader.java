/*
 * Places downloaded APKs in a per-app folder and turns version names into file names.
 */
package com.obraren.business.download.update;

import android.content.Context;
import android.os.Environment;

import com.obraren.business.utils.AppContextHolder;

import java.io.File;

import downloadcallback.DownloadCallback;

/**
 * 按应用名存放安装包的下载处理器
 */
public class ApkDownloader implements DownloadCallback {
    private final String appName;

    public ApkDownloader(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public static File getDownloadDir(String appName) {
        Context context = AppContextHolder.getContext();
        // getExternalFilesDir returns null when external storage is unavailable, so internal files
        // storage is used instead.
        File root = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return new File(root != null ? root : context.getFilesDir(), "apk/" + appName);
    }

    /**
     * 版本名（可能是下载地址）转成安全的文件名
     */
    public static String getFileName(String versionName) {
        // Every character outside letters, digits, dot, underscore and hyphen becomes an
        // underscore. For example, "1.0.2 beta" becomes "1.0.2_beta.apk".
        return versionName.replaceAll("[^A-Za-z0-9._-]", "_") + ".apk";
    }
}
