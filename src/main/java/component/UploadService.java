/*
 * Network client that posts the device's common parameters to the device info path. upload moves
 * onto a worker thread and builds the URL for the current environment. It wraps the params and
 * queues a JSON request whose success and failure are only logged.
 */
package component;

import com.obraren.business.net.ApiJsonRequest;
import com.obraren.business.net.ApiRequestHelper;
import com.obraren.business.net.BaseNetClient;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.LogUtils;

import org.json.JSONObject;

import env.AppEnvironment;
import thread.ThreadUtils;

/**
 * 后台上传设备信息
 */
public class UploadService extends BaseNetClient {
    private static final String DEVICE_INFO_PATH = "/api/device/info";

    public UploadService() {
        super(AppContextHolder.getContext());
    }

    @Override
    protected String getBaseTag() {
        return "hh-account-service";
    }

    public void upload() {
        ThreadUtils.runInWorkThread(() -> {
            // One flag chooses both the base URL and how the parameters are wrapped, keeping the
            // two consistent for a request.
            boolean real = AppEnvironment.get();
            String url = ApiRequestHelper.buildUrlWithPath(ApiRequestHelper.getBaseUrl(real), DEVICE_INFO_PATH, getRequestTag(), real);
            JSONObject params = new JSONObject();
            // If building phead fails, the error is logged and the request is still sent without
            // that field.
            try {
                params.put("phead", ApiRequestHelper.buildCommonParams(mContext, true));
            } catch (Exception e) {
                LogUtils.loge("UploadService", e);
            }
            mQueue.add(ApiJsonRequest.create(url, ApiRequestHelper.wrapJsonParams(params, real),
                    response -> LogUtils.logi("UploadService", "uploaded"),
                    error -> LogUtils.loge("UploadService", error)));
        });
    }
}
