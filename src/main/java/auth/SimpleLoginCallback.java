/*
 * Implements the login callback by only logging each outcome. The failure message goes into the
 * log, but the user info on success does not.
 */
package auth;

import com.obraren.business.utils.LogUtils;

/**
 * 登录结果回调的基础实现：记录结果
 */
public class SimpleLoginCallback implements LoginResultCallback {
    private static final String TAG = "LoginCallback";

    @Override
    public void onSuccess(UserInfo userInfo) {
        LogUtils.logi(TAG, "login success");
    }

    @Override
    public void onFailure(String errorMsg) {
        LogUtils.logi(TAG, "login failure: " + errorMsg);
    }

    @Override
    public void onCancel() {
        LogUtils.logi(TAG, "login cancel");
    }
}
