/*
 * Sends push-module network requests through the base client's queue, using one shared instance
 * per process. getInstance builds it from the first Context it receives. requestLogout builds a
 * JSON body from common header parameters plus its own fields and queues it. releaseInstance
 * clears the context and queue, then drops the instance.
 */
package app.push.net;

import android.content.Context;

import com.obraren.business.utils.AppContextHolder;

import app.push.constants.PushConstants.RequestCodes;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.obraren.business.net.ApiJsonRequest;
import com.obraren.business.net.ApiRequestHelper;
import com.obraren.business.net.BaseNetClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push模块网络请求管理器
 */
public class PushRequestManager extends BaseNetClient {

    private static PushRequestManager instance;

    /**
     * Read once, when the instance is built; the same flag chooses both the API URL and how the
     * parameters are wrapped.
     */
    private final boolean enabled = AppContextHolder.isEnabled();

    private final String tag = getClass().getSimpleName();

    @Override
    protected String getBaseTag() {
        // This tag, together with the message request code, builds the endpoint URL.
        return "quPush";
    }

    private PushRequestManager(Context context) {
        super(context);
    }

    /**
     * 获取实例
     */
    public static synchronized PushRequestManager getInstance(Context context) {
        // Only the first call's context is used; contexts passed later are ignored while an
        // instance exists.
        if (instance == null) {
            instance = new PushRequestManager(context);
        }
        return instance;
    }

    /**
     * 注销设备
     *
     * @param type 类型
     * @param gtId 设备标识
     * @param logoutToken 用来注销的token
     */
    public void requestLogout(int type, String gtId, String logoutToken, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) throws JSONException {
        // JSONException from put is passed on to the caller, and the request is queued only after
        // the body has been built.
        String url = ApiRequestHelper.buildEnvApiUrl(RequestCodes.messageRequestCode, getBaseTag(), enabled);
        JSONObject headerJson = ApiRequestHelper.wrapHeadParams(mContext);
        headerJson.put("type", type);
        headerJson.put("gtId", gtId);
        headerJson.put("logoutToken", logoutToken);
        ApiJsonRequest request = new ApiJsonRequest(url,
                ApiRequestHelper.wrapJsonParams(headerJson, enabled),
                listener, errorListener);
        // Keeps the default timeout and backoff multiplier but allows up to three retries.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(request);
    }

    /**
     * 清除引用
     */
    public void clearReferences() {
        // With mQueue null, requestLogout must not be called on this instance afterwards.
        mContext = null;
        mQueue = null;
    }

    /**
     * 释放实例
     */
    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance.clearReferences();
            instance = null;
        }
    }
}
