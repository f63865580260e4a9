/*
 * Receives the outcome of an account login: the login info on success, or a message on failure.
 */
package account;

import user.LoginInfo;

/**
 * 账号登录回调
 */
public interface UserCallback {
    void onSuccess(LoginInfo loginInfo);

    void onFailure(String message);
}
