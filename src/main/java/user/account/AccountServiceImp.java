/*
 * Adapts the routed account interface onto UserManager and AccountNetClient: the token comes from
 * the current login info, and network calls are delegated with exceptions logged instead of
 * thrown.
 */
package user.account;

import auth.UserInfo;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.business.router.account.IAccountService;
import com.obraren.business.utils.LogUtils;

import org.json.JSONObject;

import user.LoginInfo;

/**
 * 账号服务实现，路由路径 /account/provider/AccountServiceImp
 */
public class AccountServiceImp implements IAccountService {
    private static final String TAG = "AccountService";

    @Override
    public String getAccessToken() {
        LoginInfo info = UserManager.getInstance().getLoginInfo();
        // Null when no one is logged in.
        return info != null ? info.accessToken : null;
    }

    @Override
    public void requestUploadToken(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            AccountNetClient.getInstance().requestUploadToken(listener, errorListener);
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
        }
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        try {
            // The UserInfo goes through fastjson into an org.json object for the request; the
            // outcome is only logged, so callers get no success or failure signal.
            AccountNetClient.getInstance().updateUserInfo(new JSONObject(JSON.toJSONString(userInfo)),
                    response -> LogUtils.logi(TAG, "updateUserInfo " + response),
                    error -> LogUtils.loge(TAG, error));
        } catch (Exception e) {
            LogUtils.loge(TAG, e);
        }
    }
}
