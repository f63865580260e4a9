/*
 * Holds one lazily created instance that drives WeChat sign-in and WeChat authorization revocation
 * through WeixinAuthHelper. Both WeChat methods turn the given context into an Activity, falling
 * back to the top of the activity stack, and return silently when neither gives one. login starts
 * WeChat sign-in only when WeChat is installed, reports the start to its caller, and maps failure
 * or cancel to onLoginFailed.
 */
package login.manager;

import android.app.Activity;
import android.content.Context;

import auth.LoginResultCallback;
import auth.SimpleLoginCallback;
import auth.UserInfo;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.business.router.account.other.LoginCallback;
import com.obraren.business.utils.ActivityStack;
import com.obraren.business.utils.AppContextHolder;

import weixin.auth.WeixinAuthHelper;

/**
 * 登录管理
 */
public class LoginManager implements LoginService, WeixinLoginHandler {

    /**
     * Private, so the only instance is the one the holder class creates.
     */
    private LoginManager() {
    }


    /**
     * The JVM creates the holder's instance when this is first called, and class initialization
     * makes that thread-safe.
     */
    public static LoginManager getInstance() {
        return LoginManager.SingletonHolder.INSTANCE;
    }

    /**
     * 微信登陆
     * @param callback
     */
    @Override
    public void loginWeixin(Context context, LoginResultCallback callback) {
        // A null context returns without calling the callback, so the caller gets no result at
        // all.
        if (context == null) {
            return;
        }

        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }

        // Here callback is used without a null check, so callers must pass one.
        if (!AppContextHolder.isWeixinInstalled(activity)) {
            callback.onFailure("未安装微信");
        } else {
            WeixinAuthHelper.fetchWeixinUserInfo(activity, callback);
        }
    }

    @Override
    public void logoutWeixin(Context context, LoginResultCallback callback) {
        if (context == null) {
            return;
        }

        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityStack.getInstance().getTopActivity();
            if (activity == null) {
                return;
            }
        }

        WeixinAuthHelper.revokeWeixinAuth(activity, callback);
    }

    @Override
    public void login(String source, Context context, final LoginCallback loginCallback) {
        // When WeChat is not installed nothing happens and loginCallback is never called.
        if (AppContextHolder.isWeixinInstalled(context)) {
            if (loginCallback != null) {
                loginCallback.onLoginStart(LoginCallback.LOGIN_STYLE.WEIXIN);
            }
            loginWeixin(context, new SimpleLoginCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    super.onSuccess(userInfo);
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                }

                @Override
                public void onCancel() {
                    // A cancel is reported to the caller the same way as a failure.
                    super.onCancel();
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                }
            });
        }
    }

    /**
     * 单例实现类
     */
    private static class SingletonHolder {
        static final LoginManager INSTANCE = new LoginManager();
    }
}
