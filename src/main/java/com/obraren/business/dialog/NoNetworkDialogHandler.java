/*
 * Shows a non-cancellable network error dialog. Only the retry button closes it, and it runs the
 * given callback.
 */
package com.obraren.business.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 无网络弹窗，点击重试时执行回调
 */
public class NoNetworkDialogHandler {
    public void show(Context context, Runnable onRetry) {
        new AlertDialog.Builder(context)
                .setTitle("网络异常")
                .setMessage("网络连接失败，请检查网络后重试")
                .setCancelable(false)
                .setPositiveButton("重试", (dialog, which) -> onRetry.run())
                .show();
    }
}
