/*
 * Shows download progress as a single ongoing notification and removes it when the download
 * finishes or fails. onStart posts 0%, onProgress posts the current percentage, and onFinish and
 * onFail cancel the notification by its fixed id. getInstance returns the channel used, not a
 * handler instance.
 */
package com.obraren.business.download.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.obraren.business.R;
import com.obraren.business.utils.AppContextHolder;

import java.io.File;

import app.notification.ChannelInfo;
import app.notification.NotificationHelper;
import downloadcallback.DownloadCallback;

/**
 * 更新下载的进度通知，发在静音的更新下载渠道上
 */
public class ForceUpdateHandler implements DownloadCallback {
    /**
     * The fixed id makes each progress post replace the previous one and lets cancel remove it.
     */
    public static final int NOTIFICATION_ID = 0x5D0;
    private static final ChannelInfo CHANNEL = new ChannelInfo("update_download", "更新下载");

    /**
     * 更新下载通知的渠道
     */
    public static ChannelInfo getInstance() {
        return CHANNEL;
    }

    private void notifyProgress(int progress) {
        Context context = AppContextHolder.getContext();
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.business_app_icon_small_white)
                .setContentTitle("正在下载")
                .setProgress(100, progress, false)
                .setOngoing(true);
        NotificationHelper.getInstance(context).notifyWithId(NOTIFICATION_ID, CHANNEL, builder, false, true);
    }

    @Override
    public void onStart() {
        notifyProgress(0);
    }

    @Override
    public void onProgress(long current, long total) {
        // A total of zero or less means the size is unknown, so no update is posted and division
        // by zero is avoided.
        if (total > 0) {
            // The multiply happens in long before dividing, so 512 of 2048 bytes gives 51200 /
            // 2048 = 25 without int overflow.
            notifyProgress((int) (current * 100 / total));
        }
    }

    private void cancel() {
        NotificationManager manager = (NotificationManager) AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels by id only; the channel is not involved in removal.
        manager.cancel(NOTIFICATION_ID);
    }

    @Override
    public void onFinish(File file) {
        cancel();
    }

    @Override
    public void onFail(Throwable e) {
        cancel();
    }
}
