/*
 * Every call builds a new UploadManager whose single upload host is read from preferences at that
 * moment, so a changed preference applies from the next upload on. The result reaches the caller
 * only through the completion handler.
 */
package upload;

import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.PreferenceStore;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

/**
 * 七牛上传；上传主机取通用偏好 qiniu_upload_host
 */
public class QiniuUploader {
    public static final String KEY_UPLOAD_HOST = "qiniu_upload_host";
    private static final String DEFAULT_UPLOAD_HOST = "upload.qiniup.com";

    public void upload(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        // These are static switches on the SDK's Config class, so setting them here affects the
        // whole process and not just this upload.
        Config.isRecord = false;
        Config.isUpload = false;
        String host = PreferenceStore.getInstance(AppContextHolder.getContext()).getString(KEY_UPLOAD_HOST, DEFAULT_UPLOAD_HOST);
        Configuration configuration = new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(false)
                .build();
        new UploadManager(configuration).put(file, key, token, handler, options);
    }
}
