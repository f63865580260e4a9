/*
 * Abstract state view in which a subclass supplies one layout plus the ids of its loading, no-data
 * and error children. The constructor inflates that layout into this frame and looks the children
 * up. Each show method makes the whole view visible and leaves only the chosen child visible.
 */
package com.obraren.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 空布局基类：加载中、无数据、错误三种状态，同一时间只显示一种
 */
public abstract class EmptyView extends FrameLayout {
    protected View loadingLayout;
    protected View noDataLayout;
    protected View errorLayout;

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId and the id getters are virtual calls made during construction. Subclass
        // overrides must not rely on the subclass's own fields, which are not yet initialized at
        // that point.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        loadingLayout = findViewById(getLoadingLayoutId());
        noDataLayout = findViewById(getNoDataLayoutId());
        errorLayout = findViewById(getErrorLayoutId());
    }

    protected abstract int getLayoutId();

    protected abstract int getLoadingLayoutId();

    protected abstract int getNoDataLayoutId();

    protected abstract int getErrorLayoutId();

    public void showLoading() {
        show(loadingLayout);
    }

    public void showNoData() {
        show(noDataLayout);
    }

    public void showError() {
        show(errorLayout);
    }

    private void show(View target) {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(target == loadingLayout ? VISIBLE : GONE);
        noDataLayout.setVisibility(target == noDataLayout ? VISIBLE : GONE);
        errorLayout.setVisibility(target == errorLayout ? VISIBLE : GONE);
    }
}
