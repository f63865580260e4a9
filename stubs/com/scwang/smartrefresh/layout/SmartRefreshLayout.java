package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import aew.g_2;
import aew.j_2;
import aex.b_2;
import aex.d_2;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x, which is not served and whose obfuscated types the app
 * names (aew.*, aex.*). A small working replacement with the members the app calls: autoRefresh
 * moves the header through pull, release and refreshing and calls the refresh listener;
 * finishRefresh and finishLoadMore end the state. No touch dragging.
 */
public class SmartRefreshLayout extends FrameLayout implements j_2 {
    protected RefreshState mState = RefreshState.None;
    private g_2 header;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private d_2 refreshListener;
    private b_2 loadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartRefreshLayout setRefreshHeader(g_2 header) {
        if (this.header instanceof View) {
            removeView((View) this.header);
        }
        this.header = header;
        if (header instanceof View) {
            addView((View) header, 0);
        }
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(d_2 listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(b_2 listener) {
        loadMoreListener = listener;
        enableLoadMore = true;
        return this;
    }

    private void moveTo(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (header != null && old != state) {
            header.a(this, old, state);
        }
    }

    public boolean autoRefresh() {
        if (mState != RefreshState.None || !enableRefresh) {
            return false;
        }
        int height = getHeight();
        moveTo(RefreshState.PullDownToRefresh);
        if (header != null) {
            header.a(true, 0.5f, height / 2, height, height * 2);
        }
        moveTo(RefreshState.ReleaseToRefresh);
        if (header != null) {
            header.a(true, 1.0f, height, height, height * 2);
            header.a(this, height, height * 2);
        }
        moveTo(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.b(this);
        }
        return true;
    }

    /** Starts a load-more, as a pull up at the end of the content does. */
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !enableLoadMore) {
            return false;
        }
        mState = RefreshState.Loading;
        if (loadMoreListener != null) {
            loadMoreListener.a(this);
        }
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            if (header != null) {
                header.a(this, true);
            }
            moveTo(RefreshState.RefreshFinish);
            moveTo(RefreshState.None);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            mState = RefreshState.None;
        }
        return this;
    }
}
