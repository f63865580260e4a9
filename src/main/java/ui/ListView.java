/*
 * Callbacks only: the view replaces or appends items, ends refresh or load-more, and shows
 * end-of-list or error states.
 */
package ui;

import java.util.List;

/**
 * 列表View视图接口，由 ListPresenter 驱动
 */
public interface ListView<Data> {
    void setData(List<Data> list);

    void addData(List<Data> list);

    void finishRefresh();

    void finishLoadMore();

    void showNoMoreData();

    void onRefreshError(String error);

    void onLoadMoreError(String error);
}
