package weixin.auth;

import auth.LoginResultCallback;
import auth.UserInfo;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Wraps Umeng's WeChat authorization. Every listener method checks for a null callback, so callers
 * may pass null and get no notification.
 */
public class WeixinAuthHelper {
    /**
     * 获取微信用户信息
     * @param activity
     * @param callback
     */
    public static void fetchWeixinUserInfo(final Activity activity, final LoginResultCallback callback) {
        final UMShareAPI umShareAPI = UMShareAPI.get(activity);
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // 先授权,然后获取信息
                if (callback != null) {
                    // Keys must match the SDK's spelling exactly: "iconurl" is all lower case
                    // while "accessToken" is camel case. A missing key leaves that field null.
                    UserInfo userInfo = new UserInfo();
                    userInfo.openId = map.get("openid");
                    userInfo.uid = map.get("uid");
                    userInfo.accessToken = map.get("accessToken");
                    userInfo.refreshToken = map.get("refreshToken");
                    userInfo.expiration = map.get("expiration");
                    userInfo.name = map.get("name");
                    userInfo.gender = map.get("gender");
                    userInfo.iconUrl = map.get("iconurl");
                    userInfo.city = map.get("city");
                    userInfo.province = map.get("province");
                    userInfo.country = map.get("country");

                    callback.onSuccess(userInfo);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    // The message carries the SDK code. For example, code 3 with a null throwable
                    // gives "授权失败:3:".
                    callback.onFailure("授权失败:" + i + ":" + (throwable == null ? "" : throwable.getMessage()));
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    public static void revokeWeixinAuth(final Activity activity, final LoginResultCallback callback) {
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        umShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (callback != null) {
                    // Revocation yields no profile, so success is reported with a null UserInfo.
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (callback != null) {
                    // Unlike fetch failures, this message carries neither the code nor the
                    // throwable text.
                    callback.onFailure("授权失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }
}
