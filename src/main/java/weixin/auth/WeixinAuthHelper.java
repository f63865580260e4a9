/*
 * Wraps the UMeng UMShareAPI for WeChat. fetchWeixinUserInfo asks for WeChat platform info and
 * copies the returned map into a UserInfo, while revokeWeixinAuth deletes the WeChat
 * authorization. Both turn the SDK listener's complete, error and cancel events into the
 * LoginResultCallback, skip every event when the callback is null, and ignore onStart.
 */
package weixin.auth;

import auth.LoginResultCallback;
import auth.UserInfo;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeixinAuthHelper {
    /**
     * 获取微信用户信息
     * @param activity
     * @param callback
     */
    public static void fetchWeixinUserInfo(final Activity activity, final LoginResultCallback callback) {
        // The API handle is obtained per call from the given activity.
        final UMShareAPI umShareAPI = UMShareAPI.get(activity);
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // 先授权,然后获取信息
                if (callback != null) {
                    UserInfo userInfo = new UserInfo();
                    // Each field is read from the SDK map by its own key; a key that is absent
                    // leaves that field null.
                    userInfo.openId = data.get("openid");
                    userInfo.uid = data.get("uid");
                    userInfo.accessToken = data.get("accessToken");
                    userInfo.refreshToken = data.get("refreshToken");
                    userInfo.expiration = data.get("expiration");
                    userInfo.name = data.get("name");
                    userInfo.gender = data.get("gender");
                    userInfo.iconUrl = data.get("iconurl");
                    userInfo.city = data.get("city");
                    userInfo.province = data.get("province");
                    userInfo.country = data.get("country");

                    // The whole user info reaches the callback at once, after all fields are
                    // filled.
                    callback.onSuccess(userInfo);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                if (callback != null) {
                    // The message carries the SDK's action code. For example, action 3 with a null
                    // throwable gives "授权失败:3:".
                    callback.onFailure("授权失败:" + action + ":" + (throwable == null ? "" : throwable.getMessage()));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public static void revokeWeixinAuth(final Activity activity, final LoginResultCallback callback) {
        // The handle is taken from the activity just as in fetchWeixinUserInfo.
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        umShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (callback != null) {
                    // Revocation returns no user, so success passes null and callers must accept a
                    // null UserInfo.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
                if (callback != null) {
                    // Unlike a fetch error, this message carries neither the action code nor the
                    // throwable's message.
                    callback.onFailure("授权失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
