/*
 * Sends account requests through the Volley queue inherited from BaseNetClient, which is built
 * with the application context. Every request builds its URL from the current environment's base
 * URL, a path from AccountApi.ApiPaths and this client's request tag, and starts its body from the
 * head parameters derived from the context. login and logoutWeixin send only those parameters,
 * while requestUploadToken and updateUserInfo go through post, which merges caller fields into
 * them first. Each call queues the request and returns a RequestCanceler wrapping it.
 */
package user.account;

import account.api.AccountApi;
import env.AppEnvironment;

import com.android.volley.Response;
import com.obraren.business.net.ApiJsonRequest;
import com.obraren.business.net.ApiRequestHelper;
import com.obraren.business.net.BaseNetClient;
import com.obraren.business.net.RequestCanceler;
import com.obraren.business.utils.AppContextHolder;

import org.json.JSONObject;

/**
 * 用户信息请求网络客户端
 */
public class AccountNetClient extends BaseNetClient {
    /**
     * Shared client, created on the first getInstance call and kept for the life of the process.
     */
    private static AccountNetClient instance;

    protected AccountNetClient() {
        super(AppContextHolder.getContext());
    }

    /**
     * Synchronized so that concurrent first calls still create only one client.
     */
    public static synchronized AccountNetClient getInstance() {
        if (instance == null) {
            instance = new AccountNetClient();
        }
        return instance;
    }

    @Override
    protected String getBaseTag() {
        return "hh-account-service";
    }

    /**
     * 登录请求
     *
     * @param callback
     * @param errorListener
     * @throws Exception
     */
    public RequestCanceler login(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) throws Exception {
        String url = ApiRequestHelper.buildUrlWithPath(ApiRequestHelper.getBaseUrl(AppEnvironment.get()), AccountApi.ApiPaths.loginPath, getRequestTag(), AppEnvironment.get());
        JSONObject params = ApiRequestHelper.wrapHeadParams(mContext);
        JSONObject wrappedParams = ApiRequestHelper.wrapJsonParams(params, AppEnvironment.get());
        ApiJsonRequest request = new ApiJsonRequest(url, wrappedParams, callback, errorListener);
        // Unlike post, which uses ApiJsonRequest.create, these requests are built with the
        // constructor and flagged as JSON bodies explicitly.
        request.setJsonBody(true);
        mQueue.add(request);
        return RequestCanceler.wrap(request);
    }

    /**
     * 退出微信登录请求
     *
     * @param callback
     * @param errorListener
     * @throws Exception
     */
    public RequestCanceler logoutWeixin(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) throws Exception {
        String url = ApiRequestHelper.buildUrlWithPath(ApiRequestHelper.getBaseUrl(AppEnvironment.get()), AccountApi.ApiPaths.loginoutWeixinPath, getRequestTag(), AppEnvironment.get());
        JSONObject params = ApiRequestHelper.wrapHeadParams(mContext);
        JSONObject wrappedParams = ApiRequestHelper.wrapJsonParams(params, AppEnvironment.get());
        ApiJsonRequest request = new ApiJsonRequest(url, wrappedParams, callback, errorListener);
        request.setJsonBody(true);
        mQueue.add(request);
        return RequestCanceler.wrap(request);
    }

    /**
     * 请求七牛上传凭证
     */
    public RequestCanceler requestUploadToken(Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) throws Exception {
        // An empty object means only the head parameters are sent.
        return post(AccountApi.ApiPaths.uploadTokenPath, new JSONObject(), callback, errorListener);
    }

    /**
     * 同步用户资料
     */
    public RequestCanceler updateUserInfo(JSONObject userInfo, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) throws Exception {
        return post(AccountApi.ApiPaths.updateUserInfoPath, userInfo, callback, errorListener);
    }

    private RequestCanceler post(String path, JSONObject fields, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) throws Exception {
        String url = ApiRequestHelper.buildUrlWithPath(ApiRequestHelper.getBaseUrl(AppEnvironment.get()), path, getRequestTag(), AppEnvironment.get());
        JSONObject params = ApiRequestHelper.wrapHeadParams(mContext);
        // fields must not be null. Each key is copied with put, so a field named like a head
        // parameter replaces that parameter's value.
        java.util.Iterator<String> keys = fields.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, fields.get(key));
        }
        // Wrapping happens after the merge, so caller fields are wrapped together with the head
        // parameters.
        ApiJsonRequest request = ApiJsonRequest.create(url, ApiRequestHelper.wrapJsonParams(params, AppEnvironment.get()), callback, errorListener);
        mQueue.add(request);
        return RequestCanceler.wrap(request);
    }
}
