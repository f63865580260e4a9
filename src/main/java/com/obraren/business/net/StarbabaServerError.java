/*
 * VolleyError subclass that carries the status, error code and message from a server result
 * envelope. ApiJsonRequest.buildServerError fills it, and NetErrorHandler reads the message to
 * show the user.
 */
package com.obraren.business.net;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * 通用的Volley错误
 *
 * 功能：
 *
 * 携带接口返回的状态、错误码以及json数据接口中的msg信息
 *
 * 使用：NetErrorHandler.showErrorMessage();显示相关提示
 */
public class StarbabaServerError extends VolleyError
{
    /**
     * 状态
     */
    private int mStatus;
    /**
     * 错误码
     */
    private int mErrorCode;
    /**
     * 错误信息
     */
    private String mMessage;

    public StarbabaServerError() {
    }

    public StarbabaServerError(NetworkResponse response) {
        super(response);
    }

    public StarbabaServerError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public StarbabaServerError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public StarbabaServerError(Throwable cause) {
        super(cause);
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        this.mErrorCode = errorCode;
    }

    /**
     * Returns the stored server message rather than the constructor text, so new
     * StarbabaServerError("x").getMessage() is null until setMessage is called. Throwable.toString
     * also shows this value.
     */
    @Override
    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }
}
