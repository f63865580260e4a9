/*
 * Records an APK download's state in preferences and opens the system installer when it finishes.
 * The state moves from "downloading" to "downloaded" or "failed" under a single key. On finish,
 * the file is exposed through FileProvider and an install intent is started.
 */
package com.obraren.business.download.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.LogUtils;
import com.obraren.business.utils.PreferenceStore;

import java.io.File;

import downloadcallback.DownloadCallback;

/**
 * 记录安装包的下载状态，下载完成后拉起安装
 */
public class InstallStateHandler implements DownloadCallback {
    public static final String KEY_STATE = "apk_download_state";

    private void saveState(String state) {
        PreferenceStore store = PreferenceStore.getInstance(AppContextHolder.getContext());
        store.putString(KEY_STATE, state);
        // apply writes asynchronously, so a read right after may still see the in-memory value
        // only.
        store.apply();
    }

    /**
     * 打开安装界面的 Intent，文件经 FileProvider 共享
     */
    public static Intent installIntent(Context context, File file) {
        // The authority must match a FileProvider declared in the manifest as the package name
        // plus ".fileprovider". getUriForFile throws IllegalArgumentException for files outside
        // its configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Override
    public void onStart() {
        saveState("downloading");
    }

    @Override
    public void onFinish(File file) {
        saveState("downloaded");
        Context context = AppContextHolder.getContext();
        try {
            context.startActivity(installIntent(context, file));
        } catch (Exception e) {
            LogUtils.loge("InstallStateHandler", e);
        }
    }

    @Override
    public void onFail(Throwable e) {
        saveState("failed");
    }
}
