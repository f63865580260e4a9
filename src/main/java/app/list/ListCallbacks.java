package app.list;

/**
 * 列表基础回调接口
 * 定义列表操作过程中的基础行为
 */
public interface ListCallbacks {
    /**
     * 显示加载等待页面
     */
    void showLoading();

    /**
     * 隐藏加载等待页面
     */
    void hideLoading();

    /**
     * 取消所有网络请求
     */
    void cancelRequests();
}
