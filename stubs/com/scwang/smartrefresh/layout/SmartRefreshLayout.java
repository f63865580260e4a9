/*
 * Runs a whole refresh at once: autoRefresh steps mState through pull, release and refreshing,
 * tells the header and calls the refresh listener before it returns, where the library animates
 * the header over time first; finishRefresh goes back to None at once.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x, which is not served. A small working replacement with the members the app calls: autoRefresh
 * moves the header through pull, release and refreshing and calls the refresh listener;
 * finishRefresh and finishLoadMore end the state. No touch dragging.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    protected RefreshState mState = RefreshState.None;
    private RefreshHeader header;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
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

    /**
     * The flag is ignored in this stub; the library keeps it and uses it in layout.
     */
    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enable) {
        return this;
    }

    /**
     * The flag is ignored in this stub; the library keeps it and uses it when deciding on
     * load-more.
     */
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = true;
        return this;
    }

    private void moveTo(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (header != null && old != state) {
            header.onStateChanged(this, old, state);
        }
    }

    public boolean autoRefresh() {
        if (mState != RefreshState.None || !enableRefresh) {
            return false;
        }
        int height = getHeight();
        moveTo(RefreshState.PullDownToRefresh);
        if (header != null) {
            header.onMoving(true, 0.5f, height / 2, height, height * 2);
        }
        moveTo(RefreshState.ReleaseToRefresh);
        if (header != null) {
            header.onMoving(true, 1.0f, height, height, height * 2);
            header.onReleased(this, height, height * 2);
        }
        moveTo(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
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
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            if (header != null) {
                header.onFinish(this, true);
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
