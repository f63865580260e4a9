/*
 * Volley JSON request that decodes the raw response bytes, parses them into a JSONObject and then
 * checks the server's result envelope before calling the caller's listeners. A response is treated
 * as success only when result.status is 1 and result.errorcode is 0. Any other result is turned
 * into a StarbabaServerError by buildServerError, which may show a toast and reports the error.
 * Every instance gets a single-attempt, 10-second retry policy. The create factory sends the body
 * as JSON instead of the default form content type.
 */
package com.obraren.business.net;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.base.utils.DataDecoder;
import com.obraren.base.utils.ToastUtils;
import com.obraren.business.crashreport.ApiReportManager;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.LogUtils;

import debug.DebugMode;
import log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json请求
 *
 * 功能：
 *  1. 得到通用的服务器错误信息
 *  2. 处理接口规范，提供统一的错误处理方式
 *  3. 打印接口错误和耗时日志
 *  4. 解析并且回调数据
 */
public class ApiJsonRequest extends JsonObjectRequest
{
    // 以json方式请求的类型标记
    public static final int REQUEST_TYPE_JSON = 1;

    // 当前URL
    private String url;
    // 是否以json方式提交
    private boolean jsonBody = false;
    /**
     * JSON text of the request body, kept so error logs and ApiReportManager reports can include
     * what was sent.
     */
    private String requestBody;

    public ApiJsonRequest(int method, String url, JSONObject requestBody,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.url = url;
        // A null body is recorded as "{}" so reports always carry some text, while super still
        // receives the original null.
        this.requestBody = requestBody == null ? "{}" : requestBody.toString();
        applyRetryPolicy();
    }

    /**
     * 构造函数
     *
     * @param url           url
     * @param requestBody   参数
     * @param listener      成功回调
     * @param errorListener 错误回调
     */
    public ApiJsonRequest(String url, JSONObject requestBody,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, requestBody, listener, errorListener);
        this.url = url;
        // The null body is replaced only for logging and reporting; super was already called with
        // the original argument.
        if (requestBody == null) {
            requestBody = new JSONObject();
        }
        this.requestBody = requestBody.toString();
        LogUtils.printJson(requestBody.toString());
        applyRetryPolicy();
    }

    /**
     * 创建一个默认的请求，以json的方式传入参数
     */
    public static ApiJsonRequest create(String url, JSONObject requestBody,
                                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ApiJsonRequest jsonRequest = new ApiJsonRequest(url, requestBody, listener, errorListener);
        // Setting this flag makes getBodyContentType return the JSON type instead of the form
        // type.
        jsonRequest.setJsonBody(true);
        return jsonRequest;
    }

    /**
     * 应用默认超时策略
     *
     * 重试次数：
     *      0，不重试
     *
     * 超时时间：
     *      10s
     *
     */
    private void applyRetryPolicy() {
        // DefaultRetryPolicy(10000 ms timeout, 0 retries, 0 backoff) gives exactly one attempt
        // that fails with a timeout after ten seconds.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(
                10000,
                0,
                0.0F);
        setRetryPolicy(policy);
    }

    public void setJsonBody(boolean jsonBody) {
        this.jsonBody = jsonBody;
    }

    @Override
    public String getBodyContentType() {
        if (jsonBody) {
            // getParamsEncoding is UTF-8 by default in Volley, giving for example
            // "application/json;charset=UTF-8".
            return "application/json;charset=" + getParamsEncoding();
        }

        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any failure in decoding or in JSON parsing becomes a ParseError, so deliverResponse
            // is skipped and the error path runs instead.
            String jsonString = DataDecoder.decode(response.data);
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Build server error
     *
     * @param requestUrl        requestUrl
     * @param requestBodyString requestBodyString
     * @param entireResponse    response
     * @param result            result
     * @param status            statusCode
     * @return error obj
     */
    public static StarbabaServerError buildServerError(String requestUrl, String requestBodyString, JSONObject entireResponse,
                                                     JSONObject result, int status) {
        // optInt and optString return 0 and "" when the keys are missing, so a result without
        // errorcode produces code 0 here.
        int errorCode = result.optInt("errorcode");
        String msg = result.optString("msg");

        // 遇到错误4，提醒用户
        if (errorCode == 4) {
            // Only error code 4 shows the server message to the user directly; the other codes are
            // left to the caller's error listener.
            ToastUtils.showToast(AppContextHolder.getApplication(), msg);
        }

        StarbabaServerError serviceError =
                new StarbabaServerError("service error, result:" + result.toString());
        serviceError.setStatus(status);
        serviceError.setErrorCode(errorCode);
        // The value set here is what StarbabaServerError.getMessage returns, and NetErrorHandler
        // shows that value to the user.
        serviceError.setMessage(msg);

        // 打印接口错误信息
        if (DebugMode.isDebug()) {
            Log.i("NetLog", "接口报错：" + errorCode + "   " + msg + "   " + requestUrl);
        }

        // 上报服务器数据接口错误
        ApiReportManager.getInstance().reportServerError(requestUrl, requestBodyString, entireResponse);

        return serviceError;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        try {
            LogUtils.printJson(response.toString());
            // getJSONObject throws when "result" is missing or is not an object, and the catch
            // below turns that into a ParseError.
            JSONObject result = response.getJSONObject("result");

            int status = result.optInt("status");
            int errorCode = result.optInt("errorcode", 0);
            // Example: status 1 with errorcode 0 goes to the success listener, while status 1 with
            // errorcode 4 goes to the error listener and also shows a toast.
            if (status == 1 && errorCode == 0) {
                super.deliverResponse(response);
            } else {
                // Calling super.deliverError bypasses this class's deliverError override, so the
                // debug log and reportVolleyError below do not run for server errors.
                super.deliverError(buildServerError(url,
                        requestBody,
                        response,
                        result,
                        result.optInt("status")));
            }

            // 如果接口耗时超过500毫秒，则打印日志
            if (DebugMode.isDebug()) {
                // costTime is read from the top level of the response, not from result, and it
                // counts as 0 when absent.
                int costTime = response.optInt("costTime");
                if (costTime > 500) {
                    Log.i("NetLog", "接口太慢：" + costTime + "   " + getUrl());
                }
            }

            // 上报接口数据
            ApiReportManager.getInstance().reportResponse(url, requestBody, response);
        } catch (JSONException jse) {
            jse.printStackTrace();
            // This also goes through super.deliverError, so the debug logging in this class's
            // override is skipped here too.
            super.deliverError(new ParseError(jse));
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        // Volley calls this for network, timeout and parse failures, including the ParseError
        // produced by parseNetworkResponse. The listener is notified first, and the log and report
        // follow only in debug builds.
        super.deliverError(volleyError);
        if (DebugMode.isDebug()) {
            String errorMsg = String.format("RequestUrl:\n%s\n\n" +
                            "RequestHeaders:\n%s\n\n" +
                            "VolleyError:\n%s", url, requestBody,
                    volleyError.toString());
            Logger.print(errorMsg);

            ApiReportManager.getInstance().reportVolleyError(url, errorMsg);
        }
    }
}
