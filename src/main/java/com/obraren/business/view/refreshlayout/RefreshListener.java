/*
 * Called to refresh, with the refresh layout passed in.
 */
package com.obraren.business.view.refreshlayout;

/**
 * 业务Refresh回调
 */
public interface RefreshListener {
    void onRefresh(VipgiftRefreshLayout layout);
}
