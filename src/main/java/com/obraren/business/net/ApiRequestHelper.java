/*
 * Builds API URLs and the common request envelope for the network layer. A base host is chosen
 * from the debug NetConfig file override, the AppConfig hosts or fixed hosts, and a method path
 * and a funid or page query are appended along with a millisecond rd value. buildCommonParams
 * collects device, app, channel, account and locale fields plus a hashed deviceno, and
 * wrapHeadParams places them under "phead". wrapJsonParams and wrapOrderParams put a payload under
 * "data" next to the handle and shandle flags. The environment checks compare the chosen base URL
 * with fixed hosts, so they depend on the same NetConfig override.
 */
package com.obraren.business.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.base.utils.AppLaunchUtils;
import com.obraren.base.utils.HashUtils;
import com.obraren.business.router.account.IAccountService;
import com.obraren.business.utils.AppContextHolder;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.encode.SignatureEncoder;

import channel.ChannelManager;
import component.AppComponentHolder;
import app.link.AppConfig;
import debug.DebugMode;
import device.DeviceUtils;
import font.FontAdaptation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求地址与通用参数的构建工具
 */
public class ApiRequestHelper {
    /**
     * 得到API中接口的绝对地址
     *
     * @param funId          方法号
     * @param requestMethod  请求方式
     * @param realRequesting 是否是真实请求
     * @return 绝对地址
     */
    public static String buildApiUrl(int funId,
                                     String requestMethod, boolean realRequesting) {
        // When realRequesting is false, getBaseUrl skips the NetConfig override and returns
        // AppConfig.apiHost.
        return buildUrl(funId, requestMethod,
                getBaseUrl(realRequesting),
                realRequesting);
    }

    public static String buildEnvApiUrl(int funId,
                                     String requestMethod, boolean realRequesting) {
        return buildUrl(funId, requestMethod,
                getEnvBaseUrl(realRequesting),
                realRequesting);
    }

    public static String buildDefaultApiUrl(int funId,
                                        String requestMethod, boolean realRequesting) {
        // getHomeUrl returns one fixed host whatever the flag is, so only shandle changes with
        // realRequesting here.
        return buildUrl(funId, requestMethod,
                getHomeUrl(realRequesting),
                realRequesting);
    }

    /**
     * 得到API中接口的绝对地址
     *
     * @param funId          方法号
     * @param requestMethod  请求方式
     * @param host           主机域名
     * @param realRequesting 是否是真实请求
     * @return 绝对地址
     */
    public static String buildUrl(int funId,
                                  String requestMethod,
                                  String host, boolean realRequesting) {
        return host + requestMethod + "/common?funid=" + funId +
                "&shandle=" + (realRequesting ? 0 : 1) +
                "&handle=0&rd=" + System.currentTimeMillis();
    }

    public static String buildPageUrl(String pageId, String requestMethod,
                                      boolean realRequesting) {
        return buildUrlWithPath(getBaseUrl(realRequesting), pageId, requestMethod,
                realRequesting);
    }

    public static String buildUrlWithPath(String path, String pageId, String requestMethod,
                                                        boolean realRequesting) {
        // No separator is inserted between requestMethod and pageId, so the caller must supply any
        // slash, for example "svc/" + "page".
        return path + requestMethod + pageId +
                "?shandle=" + (realRequesting ? 0 : 1) +
                "&handle=0&rd=" + System.currentTimeMillis();
    }

    /**
     * 获取所有API请求的基本地址
     *
     * @param realRequesting 是否是真实请求
     * @return 绝对地址
     */
    public static String getBaseUrl(boolean realRequesting) {
        // The file override is consulted only for real requests, and an empty host means no
        // override is set.
        if (realRequesting) {
            NetConfig config = NetConfig.getInstance();
            if (!config.getHost().isEmpty()) {
                return config.getHost();
            }
        }
        return AppConfig.apiHost;
    }

    public static String getEnvBaseUrl(boolean realRequesting) {
        if (realRequesting) {
            NetConfig config = NetConfig.getInstance();

            if (!config.getHost().isEmpty()) {
                String env = config.getHost();
                String url = AppConfig.envHost;
                // The checks run in order, so a host containing both "dev" and "test" maps to the
                // dev URL. A host matching none of the three words falls back to
                // AppConfig.envHost.
                if (env.contains("dev")) {
                    url = "http://dev.api.example/";
                } else if (env.contains("test")) {
                    url = "http://test.gift.example/";
                } else if (env.contains("pre")) {
                    url = "https://pre.gift.example/";
                }
                return url;
            }
        }
        return AppConfig.envHost;

    }

    /**
     * 测试用的域名
     */
    public static String getTestBaseUrl(boolean realRequesting) {
        if (realRequesting) {
            NetConfig config = NetConfig.getInstance();
            String url = config.getHost();
            // Only the exact dev host string is remapped; any other configured host is returned
            // unchanged, and an empty one falls back to AppConfig.apiHost.
            if ("http://dev.api.example/".equals(url)) {
                url = "http://test.api.example/";
            }
            if (!url.isEmpty()) {
                return url;
            }
        }
        return AppConfig.apiHost;
    }

    /**
     * 在基本地址后追加请求路径
     *
     * @param targetUrl 目标接口
     * @return 完整的接口地址
     */
    public static String appendBaseUrl(String targetUrl, boolean realRequesting) {
        // Plain concatenation, so targetUrl must not repeat the slash that ends the base host.
        return getBaseUrl(realRequesting) + targetUrl;
    }

    public static String getAccessToken() {
        IAccountService accountService = (IAccountService) ARouter.getInstance().build("/account/provider/AccountServiceImp").navigation();
        // The service is looked up by its ARouter path each time; when it cannot be resolved the
        // token is null.
        return accountService != null ? accountService.getAccessToken() : null;
    }

    public static String getPhoneNumber(Context mContext) {
        IAccountService accountService = (IAccountService) ARouter.getInstance().build("/account/provider/AccountServiceImp").navigation();
        return null;
    }

    public static String getUserCreateTime(Context mContext) {
        IAccountService accountService = (IAccountService) ARouter.getInstance().build("/account/provider/AccountServiceImp").navigation();
        return null;
    }

    /**
     * 得到通用的参数
     *
     * @param context context
     * @return json
     */
    public static JSONObject getCommonParams(Context context) {
        // Without phone info, phoneid is sent only when signature encoding fails.
        return buildCommonParams(context, false);
    }

    /**
     * 得到通用的参数,
     * 因PhoneId常用于访问保密的数据
     *
     * @param context          上下文context
     * @param displayPhoneInfo 是否显示PhoneInfo
     * @return json对象
     */
    public static JSONObject buildCommonParams(Context context, boolean displayPhoneInfo) {
        JSONObject params = new JSONObject();
        // A null context yields an empty JSONObject rather than an exception.
        if (context != null) {
            try {
                params.put("pversion", getPlatformVersion());

                if (displayPhoneInfo) {
                    params.put("phoneid", getDeviceId(context));
                }

                // 加密签名，失败时直接传phoneId
                try {
                    // If encoding throws, the raw device id is sent as phoneid instead; put
                    // replaces any phoneid already added above.
                    String signatureD = SignatureEncoder.getInstance().encode(getDeviceId(context));
                    params.put("signatureD", signatureD);
                } catch (Exception e) {
                    params.put("phoneid", getDeviceId(context));
                }

                params.put("phone", Build.MODEL);
                params.put("cversion", AppLaunchUtils.getVersionCode(context, context.getPackageName()));
                params.put("cversionname", AppLaunchUtils.getVersionName(context, context.getPackageName()));
                params.put("channel", ChannelManager.getChannel(context));
                //统计激活渠道
                params.put("activityChannel", AppComponentHolder.getInstance().getChannelService().getActivityChannel());
                params.put("lang", com.obraren.business.utils.AppUtils.getLanguage(context));
                params.put("sdk", Build.VERSION.SDK_INT);
                params.put("imsi", com.obraren.business.utils.AppUtils.getImsi(context));
                params.put("sys", Build.VERSION.RELEASE);
                // Location fields are always sent as -1.
                params.put("lng", -1);
                params.put("lat", -1);
                params.put("cityid", -1);
                params.put("gcityid", -1);
                params.put("platform", "android");
                params.put("prdid", AppConfig.productId);
                params.put("time_zone", com.obraren.business.utils.AppUtils.getTimeZone());
                params.put("timezoneid", com.obraren.business.utils.AppUtils.getTimeZoneId());
                params.put("dpi", DeviceUtils.getDpi(context));
                if (getUserCreateTime(context) != null) {
                    params.put("user_create_time", getUserCreateTime(context));
                }
                if (getPhoneNumber(context) != null) {
                    params.put("phone_number", getPhoneNumber(context));
                }
                // In Android's JSONObject, putting a null value removes the key, so access_token
                // is absent when there is no account token.
                params.put("access_token", getAccessToken());
                params.put("net", DeviceUtils.getNetworkType(context));
                params.put("vendor", Build.MANUFACTURER);
                params.put("ua", DeviceUtils.getUserAgent(context));

                MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
                // oaid is added only when the ad SDK has one.
                if (mdidInfo != null && mdidInfo.getOaid() != null) {
                    params.put("oaid", mdidInfo.getOaid());
                }

                params.put("font_scale", FontAdaptation.getInstance().getFontScale(AppContextHolder.getApplication().getResources()));

                // The same timestamp goes into both the timestamp field and the deviceno input, so
                // the two always match.
                long timestamp = System.currentTimeMillis();
                params.put("timestamp", timestamp);

                // The deviceno input has the form
                // "prdid=<productId>&phoneid=<deviceId>&timestamp=<ms>&key=<fixed key>". It is
                // hashed and lowercased, so changing any field or their order changes the result.
                String deviceNo = "prdid=" + AppConfig.productId + "&phoneid=" + getDeviceId(context) + "&timestamp=" + timestamp + "&key=" + "DEVICE_SIGN_KEY_PLACEHOLDER";
                deviceNo = HashUtils.hash(deviceNo);
                params.put("deviceno", deviceNo.toLowerCase());
            } catch (JSONException jsonExcpt) {
                // A JSONException stops filling at that field, and the partly filled params are
                // still returned.
                jsonExcpt.printStackTrace();
            }
        }

        return params;
    }

    /**
     * 获取DeviceId
     *
     * 当前手机的设备号
     *
     * @param context context
     * @return deviceId
     */
    public static String getDeviceId(Context context) {
        // In debug builds a non-empty EDIT_DEVICE_NUMBER preference replaces the real device id
        // everywhere this method is used, including the signature and deviceno.
        if (DebugMode.isDebug()) {
            String deviceId = com.obraren.business.utils.PreferenceStore.getInstance(context)
                    .getString("EDIT_DEVICE_NUMBER", null);
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        }
        return com.obraren.business.utils.AppUtils.getDeviceId(context);
    }

    /**
     * 组装json参数
     *
     * @param jParams        json参数
     * @param realRequesting 是否是真实请求
     * @return 组装后的json
     */
    public static JSONObject wrapJsonParams(JSONObject jParams, boolean realRequesting) {
        JSONObject resultParams;
        try {
            // The result is {"handle":0,"shandle":0 or 1,"data":jParams}, and if building it fails
            // the unwrapped jParams is returned.
            resultParams = new JSONObject();
            resultParams.put("handle", 0);
            resultParams.put("shandle", realRequesting ? 0 : 1);
            resultParams.put("data", jParams);
        } catch (Exception e) {
            e.printStackTrace();
            resultParams = jParams;
        }
        return resultParams;
    }

    public static com.obraren.base.orderjson.OrderJSONObject wrapOrderParams(com.obraren.base.orderjson.OrderJSONObject orderParams, boolean realRequesting) {
        com.obraren.base.orderjson.OrderJSONObject resultParams;
        try {
            // Same envelope as wrapJsonParams, built with OrderJSONObject instead of JSONObject.
            resultParams = new com.obraren.base.orderjson.OrderJSONObject();
            resultParams.put("handle", 0);
            resultParams.put("shandle", realRequesting ? 0 : 1);
            resultParams.put("data", orderParams);
        } catch (Exception e) {
            e.printStackTrace();
            resultParams = orderParams;
        }
        return resultParams;
    }

    /**
     * 封装header
     *
     * @param context 上下文
     * @return head json对象
     */
    public static JSONObject wrapHeadParams(Context context) {
        JSONObject headParams = new JSONObject();
        try {
            // The result is {"phead": common params without the phoneid field}.
            headParams.put("phead", getCommonParams(context));
        } catch (JSONException jsonExcpt) {
            jsonExcpt.printStackTrace();
        }
        return headParams;
    }


    /**
     * 用于页面中请求接口
     */
    public static String buildPageApiUrl(int funId, String requestMethod) {
        // The real flag comes from DebugMode, so release builds always use AppConfig.apiHost. This
        // URL carries ispage=2 and no shandle or handle.
        return getBaseUrl(DebugMode.isDebug()) + requestMethod + "/common?funid=" + funId +
                "&ispage=2&rd=" + System.currentTimeMillis();
    }

    /**
     * 为链接加一个时间戳
     *
     * @param url 需要处理的链接
     * @return 处理好的链接
     */
    public static String appendRdParam(String url) {
        // The parameter starts with "&", so the URL should already have a query string. A null URL
        // is returned as null, and a URL that already has "&rd=" is left unchanged.
        if (url != null && !url.contains("&rd=")) {
            url += "&rd=" + System.currentTimeMillis();
        }
        return url;
    }

    /**
     * 判断是不是测试环境
     */
    public static boolean isTestEnv() {
        // Exact string comparison, so the trailing slash and the scheme must match. The same
        // applies to isPreEnv and isDevEnv.
        return getBaseUrl(DebugMode.isDebug()).equals("http://test.api.example/");
    }

    /**
     * 判断是不是预发布环境
     */
    public static boolean isPreEnv() {
        return getBaseUrl(DebugMode.isDebug()).equals("http://pre.api.example/");
    }

    /**
     * 判断是不是开发环境
     */
    public static boolean isDevEnv() {
        return getBaseUrl(DebugMode.isDebug()).equals("http://dev.api.example/");
    }

    public static int getPlatformVersion() {
        // Debug builds take the platform version from AdLaunchManager instead of AppConfig.
        return DebugMode.isDebug() ?
                com.obraren.business.utils.AdLaunchManager.getInstance().getDebugPlatformVersion() : AppConfig.platformVersion;
    }

    public static String getH5Host(Context context) {
        // The staging host is used only when isTestEnv matches.
        return isTestEnv() ? "http://staging.cdn-host.example/" : "https://cdn-host.example/";
    }

    public static String getHomeUrl(boolean realRequesting) {
        return "https://home.example/";
    }
}
