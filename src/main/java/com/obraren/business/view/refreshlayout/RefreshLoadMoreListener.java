package com.obraren.business.view.refreshlayout;

/**
 * 下拉刷新与加载更多回调
 */
public interface RefreshLoadMoreListener extends RefreshListener, LoadMoreListener {
}
