/*
 * Receives a third-party login outcome: user info, an error message, or a cancellation.
 */
package auth;

/**
 * 第三方授权登录结果回调
 */
public interface LoginResultCallback {
    void onSuccess(UserInfo userInfo);

    void onFailure(String errorMsg);

    void onCancel();
}
