/*
 * Posts a notification when a download finishes; tapping it opens the install intent that
 * InstallStateHandler builds for the file, and the notification clears itself after the tap. The
 * built notification goes to NotificationHelper under one fixed id, with ForceUpdateHandler passed
 * alongside.
 */
package com.obraren.business.download.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.obraren.business.R;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.LogUtils;

import java.io.File;

import app.notification.NotificationHelper;
import downloadcallback.DownloadCallback;

/**
 * 下载完成后发一条点击即安装的通知
 */
public class NotificationInstallCreator implements DownloadCallback {
    /**
     * Every finish notification from this class passes this same id, so each call reuses one slot
     * rather than adding a new id.
     */
    public static final int NOTIFICATION_ID = 0x5D1;

    @Override
    public void onFinish(File file) {
        Context context = AppContextHolder.getContext();
        // Any exception while building or posting is only logged, and the user then gets no
        // notification.
        try {
            PendingIntent intent = PendingIntent.getActivity(context, 0,
                    InstallStateHandler.installIntent(context, file), PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.business_app_icon_small_white)
                    .setContentTitle("下载完成")
                    .setContentText("点击安装 " + file.getName())
                    .setAutoCancel(true)
                    .setContentIntent(intent);
            NotificationHelper.getInstance(context).notifyWithId(NOTIFICATION_ID, ForceUpdateHandler.getInstance(), builder, false, true);
        } catch (Exception e) {
            LogUtils.loge("NotificationInstallCreator", e);
        }
    }
}
