/*
 * An EmptyView variant that supplies its own layout and the ids of its loading, no-data and error
 * sections, and makes all three backgrounds transparent. The error section contains a loading
 * indicator and a refresh button that take turns. showError hides the indicator and shows the
 * button. If showLoading is called while the error section is visible, the indicator is shown and
 * the button hidden within that section, instead of switching to the loading section.
 */
package com.obraren.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obraren.business.R;

/**
 * 空布局样式
 */
public class SimpleEmptyView extends EmptyView {
    private View loadingView;
    private View refreshButton;

    public SimpleEmptyView(Context context) {
        this(context, null);
    }

    public SimpleEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化view
        loadingView = findViewById(R.id.loading_view);
        refreshButton = findViewById(R.id.btn_refresh);

        //设置背景颜色
        loadingLayout.setBackgroundResource(R.color.color_00000000);
        noDataLayout.setBackgroundResource(R.color.color_00000000);
        errorLayout.setBackgroundResource(R.color.color_00000000);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_simple_empty_view;
    }

    @Override
    protected int getLoadingLayoutId() {
        return R.id.load_ing;
    }

    @Override
    protected int getNoDataLayoutId() {
        return R.id.no_data;
    }

    @Override
    protected int getErrorLayoutId() {
        return R.id.error_view;
    }

    /**
     * The listener goes on the button inside the error section, which is where a retry would
     * start.
     */
    public void setRefreshClickListener(View.OnClickListener onClickListener) {
        refreshButton.setOnClickListener(onClickListener);

    }

    @Override
    public void showError() {
        //显示错误界面，隐藏loading
        loadingView.setVisibility(INVISIBLE);
        // The button is made visible again here because a previous retry may have hidden it.
        refreshButton.setVisibility(VISIBLE);
        super.showError();
    }

    @Override
    public void showLoading() {
        if (errorLayout.getVisibility() == VISIBLE) {
            //错误界面显示时，显示loading并隐藏刷新按钮
            loadingView.setVisibility(VISIBLE);
            // INVISIBLE keeps the button's space, unlike GONE, so the error layout does not shift
            // while loading.
            refreshButton.setVisibility(INVISIBLE);
            // Returning early skips super.showLoading, so the error section stays on screen with
            // the indicator inside it.
            return;
        }
        super.showLoading();
    }
}
