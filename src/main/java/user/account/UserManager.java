/*
 * Keeps the signed-in user's LoginInfo in memory and in account preferences, and ties login to
 * avatar re-hosting and push registration. requestLoginInfo fetches login data and saveLoginInfo
 * stores it, updates the user identity, posts a LoginEvent, refreshes the push id and starts an
 * avatar upload when the head image is not on the avatar CDN; bindWeixin starts the same upload
 * after WeChat sign-in for some channels. The upload runs requestUploadToken,
 * handleUploadTokenResponse, uploadHeadAndSync, a Glide download on the UI thread, a Qiniu upload
 * on a worker thread, then handleUploadResult, which rewrites iconUrl and sends it to the account
 * service. Its outcome is never reported to callers.
 */
package user.account;

import upload.QiniuUploader;
import thread.ThreadUtils;
import stats.StatsTracker;
import component.AppComponentHolder;
import user.LoginInfo;
import account.UserCallback;
import app.link.AppConfig;
import auth.LoginResultCallback;
import auth.UserInfo;
import login.manager.LoginManager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qiniu.android.http.ResponseInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.business.router.push.IPushService;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.utils.PreferenceStore;
import com.obraren.business.utils.UserIdentify;
import com.obraren.business.utils.contacts.LoginEvent;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.io.File;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息管理类
 */
public class UserManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile UserManager instance;

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }

        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh manager, with an empty loginInfo cache and the push
     * service fetched again.
     */
    public static synchronized void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Fetched once, when the manager is created.
     */
    private final IPushService pushService = AppComponentHolder.getInstance().getPushService();

    /**
     * Filled either lazily by getLoginInfo from preferences or by saveLoginInfo.
     */
    private LoginInfo loginInfo;

    private UserManager() {
    }

    /**
     * 登录网络请求
     *
     * @param callback
     */
    public void requestLoginInfo(final UserCallback callback) {
        try {
            AccountNetClient.getInstance().login(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject object) {
                    // 保存登录信息
                    LoginInfo info = JSON.parseObject(object.optString("data"), LoginInfo.class);
                    // saveLoginInfo returns without storing when info is null, yet the callback
                    // below still receives that same info.
                    UserManager.this.saveLoginInfo(info);
                    // 统计登录
                    StatsTracker.getInstance().trackLogin();

                    if (callback != null) {
                        ThreadUtils.runInUiThread(() -> callback.onSuccess(info));
                    }
                }
            }, error -> {
                if (callback != null) {
                    ThreadUtils.runInUiThread(() -> callback.onFailure(error.getMessage()));
                }
            });
        } catch (Exception e) {
            // login declares Exception while building the request; that case is reported as a
            // generic network error, called directly on the current thread rather than posted to
            // the UI thread.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure("网络错误");
            }
        }
    }

    /**
     * 绑定微信账号
     *
     * @param callback
     */
    public void bindWeixin(Context context, final LoginResultCallback callback) {
        // callback must not be null, since every event is forwarded to it without a check.
        LoginManager.getInstance().loginWeixin(context, new LoginResultCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The caller hears of success before the avatar upload starts; the upload runs on
                // its own afterwards.
                callback.onSuccess(userInfo);
                // 仅特定渠道号才做微信头像上传
                if (AppConfig.channel.startsWith("6601") || AppConfig.channel.startsWith("6602")) {
                    // 请求上传用的token
                    UserManager.this.requestUploadToken(userInfo);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onFailure(errorMsg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * 请求上传用的token
     *
     * @param userInfo
     */
    private void requestUploadToken(final UserInfo userInfo) {
        try {
            // Goes through the account service from AppComponentHolder; network errors are dropped
            // by ignoreError, so no upload happens.
            AppComponentHolder.getInstance().getAccountService().requestUploadToken(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleUploadTokenResponse(userInfo, response);
                }
            }, error -> ignoreError(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理token返回数据
     *
     * @param userInfo
     * @param response
     */
    private void handleUploadTokenResponse(UserInfo userInfo, JSONObject response) {
        // The response must carry a data object, otherwise data is null and the next line throws.
        JSONObject data = response.optJSONObject("data");
        String token = data.optString("token");
        uploadHeadAndSync(token, userInfo);
    }

    /**
     * 上传用户头像到七牛并同步至后台.
     *
     * @param token
     * @param userInfo
     */
    private void uploadHeadAndSync(String token, final UserInfo userInfo) {
        // A stored login is required because the upload key contains the user id; without one,
        // nothing is downloaded.
        final LoginInfo user = getLoginInfo();
        if (token != null && user != null) {
            final String headerUrl = userInfo.iconUrl;
            // 从网络下载图片,利用glide
            final String userId = user.userId;
            // The Glide download is started from the UI thread.
            ThreadUtils.runInUiThread(() -> downloadAvatar(headerUrl, userId, token, userInfo));
        }
    }

    /**
     * 下载微信头像
     *
     * @param headerUrl
     * @param userId
     * @param token
     * @param userInfo
     */
    private void downloadAvatar(String headerUrl, String userId, String token, UserInfo userInfo) {
        // asFile downloads the image into a file, and submit starts the load without a view
        // target; the file arrives in onResourceReady.
        Glide.with(AppContextHolder.getContext())
                .asFile()
                .load(headerUrl)
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default handling; a failed
                        // download means no upload.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // The upload is moved off the Glide callback onto a worker thread.
                        ThreadUtils.runInWorkerThread(() -> uploadAvatar(userId, resource, token, userInfo));
                        return false;
                    }
                }).submit();
    }

    /**
     * 上传头像至七牛
     *
     * @param userId
     * @param resource
     * @param token
     * @param userInfo
     */
    private static void uploadAvatar(String userId, File resource, String token, UserInfo userInfo) {
        try {
            // With user id 42 at millisecond 1000 the key is weixinhead/user_42_1000.png; the
            // timestamp keeps repeated uploads of one user distinct.
            final String key = "weixinhead/user_" + userId + "_" + System.currentTimeMillis() + ".png";
            // 七牛上传图片
            QiniuUploader qiniuUploader = new QiniuUploader();
            qiniuUploader.upload(resource, key, token, (uploadedKey, info, response) -> handleUploadResult(userInfo, resource, uploadedKey, info, response), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理返回数据
     *
     * @param userInfo
     * @param resource
     * @param info
     * @param response
     */
    private static void handleUploadResult(UserInfo userInfo, File resource, String key, ResponseInfo info, JSONObject response) {
        // 上传成功
        if (info.isOK()) {
            // 重新设置头像地址
            userInfo.iconUrl = "https://avatar-cdn.example/" + key;
            // The new URL uses the same prefix that saveLoginInfo checks, so login info carrying
            // it does not trigger another upload.
            AppComponentHolder.getInstance().getAccountService().updateUserInfo(userInfo);
        }
        // The downloaded file is deleted whether or not the upload succeeded.
        resource.delete();
    }

    /**
     * 清除用户标识
     */
    private void clearAdSdkIdentity() {
        UserIdentify.clear();
        // 调用场景sdk的更新身份标识将标识更新为空
        SceneAdSdk.updateUserIdentify("");
    }

    /**
     * 获取推送clientId并处理
     */
    public void registerPushClientId() {
        try {
            // When no client id is stored yet, it is read once more after 2000 ms, with no further
            // retries.
            String clientId = PreferenceStore.getCommonPreferences(AppContextHolder.getContext())
                    .getString("push_key_clientid_getui", null);

            if (TextUtils.isEmpty(clientId)) {
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String clientId = PreferenceStore.getCommonPreferences(AppContextHolder.getContext())
                                .getString("push_key_clientid_getui", null);
                        // The second read may still be empty, in which case onPushIdReceived does
                        // nothing.
                        UserManager.this.onPushIdReceived(clientId);
                    }
                }, 2000L);
            } else {
                onPushIdReceived(clientId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPushIdReceived(String clientId) {
        // updatePushId takes no argument; clientId only decides whether it is called.
        if (!TextUtils.isEmpty(clientId)) {
            pushService.updatePushId();
        }
    }

    private static void ignoreError(VolleyError error) {
    }

    public void updateActivityChannel(String activityChannel) {
        // A null channel is ignored completely, while an empty one skips tracking but is still
        // stored.
        if (activityChannel == null) {
            return;
        }

        String current = AppComponentHolder.getInstance().getChannelService().getActivityChannel();
        // 渠道与当前渠道不一样时，上报到场景SDK
        if (!TextUtils.isEmpty(activityChannel) && !activityChannel.equals(current)) {
            // The analytics event fires only when the new channel differs from what the channel
            // service currently reports.
            try {
                JSONObject object = new JSONObject();
                object.put("update_activity_channel_value", activityChannel);
                SensorsDataAPI.sharedInstance().track("set_activity_channel_to_scenesdk", object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The channel is stored even when unchanged; apply writes asynchronously.
        PreferenceStore store = PreferenceStore.getAccountPreferences(AppContextHolder.getContext());
        store.putString("activity_channel", activityChannel);
        store.apply();
    }

    /**
     * 本地内存取登录信息
     *
     * @return
     */
    public LoginInfo getLoginInfo() {
        PreferenceStore store = PreferenceStore.getAccountPreferences(AppContextHolder.getContext());
        // Once loaded, the cached value is returned without rereading preferences until
        // releaseInstance drops it.
        if (loginInfo == null) {
            // When nothing is stored, the parse gives null, and the next call tries again.
            loginInfo = JSON.parseObject(store.getString("login_info_key", null), LoginInfo.class);
        }
        return loginInfo;
    }

    /**
     * 保存登录信息到本地
     *
     * @param info
     */
    private void saveLoginInfo(LoginInfo info) {
        if (info == null) {
            return;
        }
        // The memory cache is updated before anything is persisted.
        loginInfo = info;
        // 更新用户标识
        UserIdentify.update(info.userId);

        PreferenceStore store = PreferenceStore.getAccountPreferences(AppContextHolder.getContext());
        store.putString("login_info_key", JSON.toJSON(info).toString());
        // commit writes synchronously, so LoginEvent subscribers that read preferences already see
        // the new info.
        store.commit();
        EventBus.getDefault().post(new LoginEvent());
        // The push id update is pushed to a worker thread.
        ThreadUtils.runInWorkerThread(pushService::updatePushId);

        if (loginInfo != null) {
            String headImgUrl = loginInfo.headImgUrl;
            // A head image outside the avatar CDN is uploaded again through the token chain; a
            // null headImgUrl skips this.
            if (headImgUrl != null && !headImgUrl.startsWith("https://avatar-cdn.example/")) {
                // 非七牛头像地址，需重新上传，覆盖微信头像
                UserInfo userInfo = new UserInfo();
                userInfo.iconUrl = info.headImgUrl;
                requestUploadToken(userInfo);
            }
        }
    }
}
