/*
 * A drop-down settings menu, 160 dp wide, with three items: refresh, open in browser and share.
 * Each item forwards its click to one optional listener and then reports the click to the tracking
 * helper. The caller sets the listener with setSettingListener, may hide the share or browser
 * item, and shows the menu with showAsDropDown. Any exception from showing or dismissing is
 * printed and swallowed instead of reaching the caller.
 */
package com.obraren.business.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.base.utils.DensityUtil;
import com.obraren.business.R;

public class SettingPopupWindow extends PopupWindow {

    private SettingPopupWindowListener listener;
    private ViewGroup contentView;
    private View     shareItem;
    public SettingPopupWindow(Context context) {
        // The width is converted from dp to pixels, and the height follows the inflated content.
        super(DensityUtil.dp2px(160), ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        initViews(context);
    }

    private void initViews(Context context) {
        // The content is inflated without a parent, because a popup's content is not attached to
        // any view. The root is kept so that hideOpenBrowserItem can look up its item later.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.bussiness_pop_setting_layout, null);
        setContentView(contentView);
        contentView.findViewById(R.id.business_pop_setting_item_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; when none is set, a click is only tracked.
                if(listener != null) {
                    listener.onRefresh();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        contentView.findViewById(R.id.business_pop_setting_item_open_browser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onOpenBrowser();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The share item is kept in a field, while the browser item is looked up again each time
        // hideOpenBrowserItem runs.
        shareItem = contentView.findViewById(R.id.business_pop_setting_item_open_share);
        shareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onShare();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void hideShareItem() {
        ViewUtils.hide(shareItem);
    }

    public void hideOpenBrowserItem() {
        ViewUtils.hide(contentView.findViewById(R.id.business_pop_setting_item_open_browser));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // An exception from showing is printed and not rethrown, so the caller carries on as
        // though the call had succeeded.
        try {
            super.showAsDropDown(anchor, xoff, yoff);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Dismissal failures are handled the same way as failures to show.
        try {
            super.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The click handlers read this field at click time, so the listener can be set before or after
     * the menu is shown.
     */
    public void setSettingListener(SettingPopupWindowListener listener) {
        this.listener = listener;
    }

    public interface SettingPopupWindowListener {
        void onRefresh();
        void onOpenBrowser();
        void onShare();
    }
}
