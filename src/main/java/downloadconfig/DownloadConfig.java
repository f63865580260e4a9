/*
 * Ordered list of download callbacks built by chaining addHandler; a handler added twice is
 * notified twice.
 */
package downloadconfig;

import java.util.ArrayList;
import java.util.List;

import downloadcallback.DownloadCallback;

/**
 * 下载配置：按加入顺序通知的处理器
 */
public class DownloadConfig {
    private final List<DownloadCallback> handlers = new ArrayList<>();

    public static DownloadConfig create() {
        return new DownloadConfig();
    }

    public DownloadConfig addHandler(DownloadCallback handler) {
        handlers.add(handler);
        return this;
    }

    public List<DownloadCallback> getHandlers() {
        // Returns the live list, so changes made through it affect later notifications.
        return handlers;
    }
}
