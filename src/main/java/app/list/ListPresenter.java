/*
 * Base presenter for paged lists that moves an IView through refresh, load-more and error states.
 * refresh resets currentPage and calls the subclass's loadData. Results come back through
 * loadSuccess or handleResult, and failures through showError or postError. Whether currentPage
 * still equals firstPage decides whether a result replaces the list or is appended, and which
 * error callback fires.
 */
package app.list;

import thread.ThreadUtils;

import ui.ListView;

import com.obraren.business.net.RequestCanceler;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表表项Presenter基类，抽象基础操作实现
 * <p>
 * 子类需实现：
 * 1.loadData() 加载数据
 * 可重写：
 * 2.loadSuccess(List<Data> datas) 如需要修改数据加载成功之后的行为（若需要在此方法进行加工）
 */
public abstract class ListPresenter<IView extends ListView<Data>, Data> implements ListCallbacks {

    // 列表View视图接口
    protected IView view;

    // 第一页页数
    protected int firstPage = 1;

    // 当前页数
    protected int currentPage;

    // 待处理的请求列表
    protected List<RequestCanceler> pendingRequests = new ArrayList<>();

    public ListPresenter(IView view) {
        this.view = view;
    }

    /**
     * 取消所有网络请求
     */
    @Override
    public void cancelRequests() {
        for (RequestCanceler request : pendingRequests) {
            RequestCanceler.cancelSafely(request);
        }
    }

    /**
     * 拉新数据
     */
    public void refresh() {
        // Must be reset before loadData so that handleResult and showError treat the response as a
        // refresh.
        currentPage = firstPage;
        loadData();
    }

    /**
     * 加载数据方法
     */
    public abstract void loadData();

    /**
     * 处理数据结果以及页面加载状态
     */
    protected void handleResult(int maxPage, List<Data> list) {
        list = list == null ? new ArrayList<>() : list;
        // Example: with maxPage 3, currentPage 1 and ten items, this calls setData and
        // finishRefresh, then currentPage becomes 2; a non-empty page 3 shows no-more-data instead
        // of advancing.
        if (currentPage == firstPage) { // 首次加载或刷新
            view.setData(list);      // 更新数据并刷新
            view.finishRefresh();    // 刷新完成
        } else { // 加载更多
            view.addData(list);      // 添加到现有数据并刷新
            view.finishLoadMore();   // 加载更多完成
        }
        if (list.isEmpty()) { // 没有数据，显示无更多 footer
            view.showNoMoreData();
        } else if (currentPage < maxPage) { // 有数据，且未到最大页数，增加当前页数
            currentPage++;
        } else { // 有数据，且到最大页数
            view.showNoMoreData();
        }
    }

    /**
     * 加载成功处理
     *
     * @param list 数据
     */
    protected void loadSuccess(List<Data> list) {
        try {
            // With Integer.MAX_VALUE as maxPage, paging ends only when a page comes back empty or
            // null.
            handleResult(Integer.MAX_VALUE, list);
        } catch (Exception e) {
            e.printStackTrace();
            showError("网络错误");
        }
    }

    /**
     * 显示错误消息（由 postError 投递后执行）
     */
    private void showErrorOnMain(String error) {
        showError(error);
    }

    /**
     * 显示错误消息
     */
    protected void showError(String error) {
        // currentPage only advances after a successful page, so a failed load-more still differs
        // from firstPage and is reported as a load-more error.
        if (currentPage == firstPage) {  // 如果是首次加载或刷新
            view.finishRefresh();
            view.onRefreshError(error);
        } else {  // 如果是加载更多
            view.finishLoadMore();
            view.onLoadMoreError(error);
        }
    }

    /**
     * 通过 ThreadUtils 投递错误处理
     */
    protected void postError(String error) {
        // Runs showError later through ThreadUtils.run rather than calling it directly.
        ThreadUtils.run(() -> showErrorOnMain(error));
    }

    // 默认实现
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
