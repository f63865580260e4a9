/*
 * Dialog with an optional image above a spinner, built in code; the image is loaded with Glide
 * from a URL.
 */
package com.obraren.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

/**
 * 加载中弹窗：转圈，可带一张图片
 */
public class LoadingV2Dialog extends Dialog {
    private final ImageView imageView;

    public LoadingV2Dialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        imageView = new ImageView(activity);
        content.addView(imageView);
        content.addView(new ProgressBar(activity));
        setContentView(content);
    }

    public void setImageUrl(String imageUrl) {
        // A null or empty URL leaves whatever image was loaded before.
        if (!TextUtils.isEmpty(imageUrl)) {
            // Glide ties this load to the dialog's context, which is the activity passed to the
            // constructor.
            Glide.with(getContext()).load(imageUrl).into(imageView);
        }
    }
}
