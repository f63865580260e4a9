/*
 * Account operations reached through the router: the current access token, an upload-token request
 * answered through Volley listeners, and user-info updates.
 */
package com.obraren.business.router.account;

import auth.UserInfo;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 账号服务，路由路径 /account/provider/AccountServiceImp
 */
public interface IAccountService {
    String getAccessToken();

    void requestUploadToken(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void updateUserInfo(UserInfo userInfo);
}
