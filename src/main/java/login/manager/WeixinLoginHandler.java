package login.manager;

import android.content.Context;

import auth.LoginResultCallback;

/**
 * 微信登录接口
 */
public interface WeixinLoginHandler {
    /**
     * 登录
     * @param context
     * @param callback
     */
    void loginWeixin(Context context, LoginResultCallback callback);

    /**
     * 注销
     * @param context
     * @param callback
     */
    void logoutWeixin(Context context, LoginResultCallback callback);
}
