/*
 * DownloadScheduler calls onStart once, onProgress after each chunk, then exactly one of onFinish
 * or onFail, all on its download thread.
 */
package downloadcallback;

import java.io.File;

/**
 * 下载过程回调；下载配置中的每个处理器都实现它，只需覆写关心的事件
 */
public interface DownloadCallback {
    default void onStart() {
    }

    default void onProgress(long current, long total) {
    }

    default void onFinish(File file) {
    }

    default void onFail(Throwable e) {
    }
}
