/*
 * Called to load the next page, with the refresh layout passed in.
 */
package com.obraren.business.view.refreshlayout;

/**
 * 业务LoadMore回调
 */
public interface LoadMoreListener {
    void onLoadMore(VipgiftRefreshLayout layout);
}
