/*
 * Reports ad operations through a lazily created singleton network client. fetchAdOperation takes
 * the real or test environment flag from AppEnvironment and builds the URL from it. It wraps the
 * common head parameters with the event parameters under "data" and queues a JSON request. The
 * response or error arrives on the listeners the caller passes in.
 */
package app.net;

import com.android.volley.Response;
import com.obraren.business.net.ApiJsonRequest;
import com.obraren.business.net.ApiRequestHelper;
import com.obraren.business.net.BaseNetClient;
import com.obraren.business.utils.AppContextHolder;

import org.json.JSONObject;

import env.AppEnvironment;

/**
 * 广告服务接口：上报广告操作
 */
public class AdService extends BaseNetClient {
    private static final String AD_OPERATION_PATH = "/api/ad/operation";

    private static AdService instance;

    private AdService() {
        super(AppContextHolder.getContext());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AdService getInstance() {
        if (instance == null) {
            instance = new AdService();
        }
        return instance;
    }

    @Override
    protected String getBaseTag() {
        return "hh-ad-service";
    }

    /**
     * 上报广告操作：公共参数作 phead，事件参数作 data
     */
    public void fetchAdOperation(JSONObject params, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) throws Exception {
        // The same flag is passed to both URL building and body wrapping, so the address and the
        // payload format target the same environment.
        boolean real = AppEnvironment.get();
        String url = ApiRequestHelper.buildUrlWithPath(ApiRequestHelper.getBaseUrl(real), AD_OPERATION_PATH, getRequestTag(), real);
        JSONObject body = ApiRequestHelper.wrapHeadParams(mContext);
        body.put("data", params);
        ApiJsonRequest request = ApiJsonRequest.create(url, ApiRequestHelper.wrapJsonParams(body, real), listener, errorListener);
        mQueue.add(request);
    }
}
