/*
 * Downloads an update package on one shared background thread and reports to the handlers of a
 * DownloadConfig in list order. start only queues the work, so downloads run one after another.
 * download calls onStart and streams the response into a .tmp file beside the target, reporting
 * progress. It then moves the temp file into place and calls onFinish. Any exception deletes the
 * temp file and calls onFail instead.
 */
package downloadscheduler;

import com.obraren.business.download.update.ApkDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import downloadcallback.DownloadCallback;
import downloadconfig.DownloadConfig;
import downloadmodel.UpdateParams;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载调度：在后台线程把 updateUrl 下载到目标文件，按顺序通知配置中的处理器
 */
public class DownloadScheduler {
    private static final DownloadScheduler INSTANCE = new DownloadScheduler();

    /**
     * A single thread serializes downloads, so two starts for the same version never write the
     * same temp file at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadScheduler getInstance() {
        return INSTANCE;
    }

    public void start(UpdateParams params, DownloadConfig config) {
        executor.execute(() -> download(params, config));
    }

    /**
     * 目标文件由配置中的 ApkDownloader 决定，没有时放在 default 目录
     */
    private static File targetFile(UpdateParams params, DownloadConfig config) {
        String appName = "default";
        // When several handlers are ApkDownloader, the last one's app name is used.
        for (DownloadCallback handler : config.getHandlers()) {
            if (handler instanceof ApkDownloader) {
                appName = ((ApkDownloader) handler).getAppName();
            }
        }
        return new File(ApkDownloader.getDownloadDir(appName), ApkDownloader.getFileName(params.getVersionName()));
    }

    private void download(UpdateParams params, DownloadConfig config) {
        for (DownloadCallback handler : config.getHandlers()) {
            handler.onStart();
        }
        File target = targetFile(params, config);
        File temp = new File(target.getPath() + ".tmp");
        try {
            // Creates the target directory if needed before the temp file is opened in it.
            target.getParentFile().mkdirs();
            try (Response response = client.newCall(new Request.Builder().url(params.getUpdateUrl()).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("download failed: HTTP " + response.code());
                }
                // contentLength is -1 when the length is unknown, and handlers receive that value
                // as total unchanged.
                long total = body.contentLength();
                long current = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        // Progress follows every chunk of up to 8192 bytes; a 20000-byte body read
                        // in full chunks reports 8192, 16384, then 20000.
                        for (DownloadCallback handler : config.getHandlers()) {
                            handler.onProgress(current, total);
                        }
                    }
                }
            }
            // Precedence makes this (exists && !delete) || !renameTo: an old target that cannot be
            // deleted fails without renaming, otherwise the rename result decides.
            if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                throw new IOException("cannot move " + temp + " to " + target);
            }
        } catch (Exception e) {
            // Any exception, including a malformed URL or a failed HTTP status, removes the
            // partial temp file before handlers are told.
            temp.delete();
            for (DownloadCallback handler : config.getHandlers()) {
                handler.onFail(e);
            }
            // Returning here keeps onFinish from also running after onFail.
            return;
        }
        for (DownloadCallback handler : config.getHandlers()) {
            handler.onFinish(target);
        }
    }
}
