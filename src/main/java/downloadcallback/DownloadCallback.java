package downloadcallback;

import java.io.File;

/**
 * 下载过程回调；下载配置中的每个处理器都实现它
 */
public interface DownloadCallback {
    void onStart();

    void onProgress(long current, long total);

    void onFinish(File file);

    void onFail(Throwable e);
}
