/*
 * Turns fixed h5 page paths and caller arguments into string deep links for a web-view route, and
 * adds two helpers that navigate through ARouter directly. Most builders fetch the h5 host from
 * ApiRequestHelper with the context held by AppContextHolder, append a path constant and query
 * values, percent-encode the result and place it after htmlUrl, behind display flags such as
 * withHead, showTitle and checkLogin. Some also append a targetUri, which is a second copy of the
 * deep link, encoded again. A few pick fixed hosts by test environment instead. The class keeps no
 * state beyond its constants, and the host is fetched on each call rather than stored here.
 */
package app.link;

import com.obraren.business.utils.AppContextHolder;
import com.obraren.business.net.ApiRequestHelper;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds deep links that open h5 pages in CommonWebViewActivity. Each page URL is
 * getH5Host(...) followed by one of the paths below, which have no leading slash, so the
 * h5 host must end with "/" for the two to join. The page URL is encoded before it goes after
 * htmlUrl, so its own "?" and "&" stay inside that value instead of splitting the outer query.
 */
public class WebUrls {

    /**
     * 常见问题-基本使用
     */
    private static final String FAQ_BASIC_PATH = "qn/common?funid=9&qa=base";
    /**
     * 商城类型信息
     */
    private static final String SHOP_TYPE_PATH = "qn/common?funid=12&shopType=";
    /**
     * Read only by getTaskCenterUrl.
     */
    private static final String TASK_CENTER_PATH = "qn/common?funid=40001&service=quTaskCenter";
    /**
     * Same page with sign=1 added; getSignTaskTargetUrl and getZeroCenterUrl append
     * sign_in_entrance_source after it.
     */
    private static final String TASK_CENTER_SIGN_PATH = "qn/common?funid=40001&sign=1&service=quTaskCenter";

    /**
     * 用户协议
     */
    private static final String AGREEMENT_PATH = "hh-frontend/user/agreement";
    /**
     * 用户隐私
     */
    private static final String POLICY_PATH = "hh-frontend/user/policy";
    /**
     * 证照信息
     */
    private static final String PRODUCT_CERT_PATH = "qn/common?funid=176&prdid=";
    /**
     * 获取返利界面
     */
    private static final String REBATE_INCOME_PATH = "qn/common?funid=18";
    /**
     * 赚钱攻略
     */
    private static final String EARN_GUIDE_PATH = "qn/common?funid=5";
    /**
     * 商品返利规则
     */
    private static final String REBATE_RULE_PATH = "qn/common?funid=57&rebate=";
    /**
     * 省钱教程
     */
    private static final String SAVE_MONEY_TUTORIAL_PATH = "qn/common?funid=90";
    /**
     * 账号信息
     */
    private static final String ACCOUNT_PATH = "qn/common?funid=10047&service=quAccount";
    /**
     * 活动订单页面
     */
    private static final String ACTIVITY_ORDER_PATH = "qn/common?funid=50120&service=quActivity";
    /**
     * 返现红包页面
     */
    private static final String CASHBACK_RED_PACKET_PATH = "qn/common?funid=50132&service=quActivity";
    /**
     * 页面流量来源链接
     */
    private static final String SOURCE_PATH = "qn/common?funid=145&from=";
    /**
     * 商品详情
     */
    private static final String SKU_PATH = "qn/common?funid=35012&service=quMall";
    /**
     * 首页师徒弹窗
     */
    private static final String HOME_MASTER_POPUP_PATH =
        "qn/common?funid=119&page_entrance=首页师徒弹窗";

    /**
     * Constants from here to MALL_PATH are public, so other classes can read them; each is a path
     * with no leading slash, like the private paths before it.
     */
    public static final String SIGN_IN_PATH = "qn/common?funid=111&sign=1";
    public static final String INVITE_PATH = "qn/common?funid=4&enter=my";
    /**
     * Backs getMallUrl, whose page is funid=30308, not MALL_PATH's funid=30102.
     */
    public static final String MALL_HOME_PATH = "qn/common?funid=30308&service=quMall";
    public static final String HELP_PATH = "qn/common?funid=35";
    public static final String SETTINGS_PATH = "qn/common?funid=70";
    /**
     * Base for both getMallGoodsUrl and getMallTargetGoodsUrl; only the second appends
     * targetGoods.
     */
    public static final String MALL_TARGET_GOODS_PATH =
        "qn/common?funid=30307&service=quMall";
    /**
     * These four back getPage46Url, getPage47Url, getPage48Url and getPage88Url in turn, and
     * nothing is appended after them.
     */
    public static final String PATH_46 = "qn/common?funid=46";
    public static final String PATH_47 = "qn/common?funid=47";
    public static final String PATH_48 = "qn/common?funid=48";
    public static final String PATH_88 = "qn/common?funid=88";
    /**
     * funid=51, a different page from MALL_TARGET_GOODS_PATH; getTargetGoodsUrl uses it bare and
     * getTargetGoodsUrlWith adds targetGoods.
     */
    public static final String TARGET_GOODS_PATH = "qn/common?funid=51";
    public static final String ACTIVITY_LIST_PATH =
        "qn/common?funid=53&isApp=true";//活动列表页，需要携带参数 activityType
    /**
     * tab=2 is fixed in the path, so getCouponUrl takes no tab argument.
     */
    public static final String COUPON_PATH = "qn/common?funid=30205&service=quMall&tab=2";
    /**
     * tabId is fixed at 90010, and getTabUrl passes the path as is.
     */
    public static final String TAB_PATH = "qn/common?funid=63&tabId=90010";
    // 个人中心tab
    public static final String PERSONAL_TAB_PATH = "qn/common?funid=85&brower=app&env=product&role=per&tab=";
    //个人中心作者
    public static final String PERSONAL_SHOP_PATH = "qn/common?funid=86&brower=app&env=product&role=per&shop=";
    //来源营销页面
    public static final String SOURCE_ACTIVITY_PATH =
        "qn/common?funid=30109&service=quMall&type=source&activityId=1&role=new&id=";
    /**
     * Same as SOURCE_ACTIVITY_PATH except for type=product; both end in id= so an id would follow
     * directly.
     */
    public static final String PRODUCT_ACTIVITY_PATH =
        "qn/common?funid=30109&service=quMall&type=product&activityId=1&role=new&id=";
    /**
     * Adds showLossGuide=1 to the same funid=30102 page that MALL_PATH opens;
     * getLossGuideUrlWithOrder may append an order id after it.
     */
    public static final String LOSS_GUIDE_PATH =
        "qn/common?funid=30102&service=quMall&showLossGuide=1";

    /**
     * Also matched by isPage102Url as a plain substring.
     */
    public static final String PATH_102 = "qn/common?funid=102";

    /**
     * getTaskCenterTargetUrl builds its links from this mall path, not from TASK_CENTER_PATH.
     */
    public static final String MALL_PATH = "qn/common?funid=30102&service=quMall";

    private static final String SHOPPING_LINK =
        "vipgift://com.obraren.vipgift/mall/handleShopping?shopType=0&shopParams={\"pageType\":\"1\", \"id\":\"521808209283\"}";

    /**
     * Used by getWalletUrl, which also sets checkLogin=true.
     */
    private static final String WALLET_PATH = "qn/common?funid=10012&service=quAccount";

    private static final String SNS_PATH = "qn/common?funid=20201&service=quSns";
    /**
     * 常见问题 - 全部
     */
    private static final String FAQ_PATH = "qn/common?funid=8";
    /**
     * 常见问题 - 购物返利
     */
    private static final String FAQ_REBATE_PATH = "qn/common?funid=9&qa=fanli";

    /**
     * Only an h5Host exactly equal to the staging host picks the staging page; any other value
     * gets the production one. equals is called on h5Host, so it must not be null here. The
     * returned URL keeps the literal SECURITYCODE and PRODUCTID tokens.
     */
    public static String getProductSecurityUrl() {
        String h5Host = ApiRequestHelper.getH5Host(AppContextHolder.getContext());
        if (h5Host.equals("http://staging.cdn-host.example/")) {
            return "http://staging.h5site.example/qn/common?funid=30512&service=quMall&securityCode=SECURITYCODE&productId=PRODUCTID";
        } else {
            return "http://prod.h5site.example/qn/common?funid=30512&service=quMall&securityCode=SECURITYCODE&productId=PRODUCTID";
        }
    }

    /**
     * Chooses by isTestEnv, not by h5Host. env=0 goes with the staging share page and env=1
     * with the production one.
     */
    public static String getShareUrl() {
        boolean testEnv = ApiRequestHelper.isTestEnv();
        if (testEnv) {
            return "http://staging.share-site.example/qn/common?funid=112&needCode=1&share_platform=1&env=0";

        } else {
            return "http://prod.invite-site.example/qn/common?funid=112&needCode=1&share_platform=1&env=1";
        }
    }

    /**
     * 优惠券 url
     */
    public static String getCouponUrl() {
        // Example: with a host H ending in "/", url is H +
        // "qn/common?funid=30205&service=quMall&tab=2"; URLEncoder turns ":" "/" "?" "&" "=" into
        // %3A %2F %3F %26 %3D, so the route sees one htmlUrl value rather than extra service and
        // tab keys.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + COUPON_PATH;
        // The one-argument URLEncoder.encode uses the platform default charset, which on Android
        // is UTF-8; the title text before htmlUrl is not encoded.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=优惠券&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(url);
    }

    /**
     * 邀请规则页面
     */
    public static String getInviteRuleUrl() {
        // Same shape as getCouponUrl; only the path and the title differ.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + INVITE_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=邀请码说明&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(url);
    }


    /**
     * 钱包页
     */
    public static String getWalletUrl() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + WALLET_PATH;
        // Logs the full deep link at error level under the tag cpt, then the same string is built
        // again for the return.
        Log.e("cpt", "钱包地址:" + "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=我的钱包&withHead=true&usePost=false&checkLogin=true&htmlUrl=" + URLEncoder.encode(url));
        // checkLogin=true is set here, unlike the coupon and invite links.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=我的钱包&withHead=true&usePost=false&checkLogin=true&htmlUrl=" + URLEncoder.encode(url);
    }

    /**
     * 任务中心
     */
    public static String getTaskCenterUrl() {
        // This link sets showTitle=true and passes no title value.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + TASK_CENTER_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?showTitle=true&withHead=true&usePost=false&checkLogin=true&htmlUrl=" + URLEncoder.encode(url);
    }

    /**
     * 签到页面
     */
    public static String getSignInUrl(int isZeroOrder) {
        // The int is appended as decimal text; for example isZeroOrder 1 gives
        // ...funid=111&sign=1&sign_in_entrance_source=1 before encoding. No range is checked, so
        // any int passes through.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + SIGN_IN_PATH +
                     "&sign_in_entrance_source=" + isZeroOrder;

        // isFromSignUp=true is set, and there is no targetUri, unlike getSignTaskTargetUrl.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?showTitle=true&withHead=true&usePost=false&isFromSignUp=true&htmlUrl=" + URLEncoder.encode(
            url);
    }

    /**
     * 签到 现金区页面
     */
    public static String getSignTaskTargetUrl(int isZeroOrder) {
        // The same page URL ends up in the result twice: once encoded as htmlUrl and once inside
        // targetUri.
        String h5Host = ApiRequestHelper.getH5Host(AppContextHolder.getContext());
        String currentUrl = h5Host + TASK_CENTER_SIGN_PATH +
                            "&sign_in_entrance_source=" + isZeroOrder;
        // Here currentUrl is joined without encoding, so its ? and & sit inside the inner deep
        // link as written.
        String baseTargetUri =
            "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=零钱中心&withHead=true&usePost=false&pathId=A1&checkLogin=true&isFromSignUp=true&htmlUrl=" + currentUrl;
        // Encoding the whole inner link once turns those into %3F and %26, so targetUri stays a
        // single value of the outer query; decoding it once yields a deep link whose htmlUrl is
        // raw.
        String targetUri = "&targetUri=" + URLEncoder.encode(baseTargetUri);
        // The outer link repeats the inner link's flags, pathId=A1 included.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=零钱中心&withHead=true&usePost=false&pathId=A1&checkLogin=true&isFromSignUp=true&htmlUrl=" + URLEncoder.encode(
            currentUrl) + targetUri;
    }

    /**
     * 零钱中心 - 赚钱任务单独入口
     */
    public static String getZeroCenterUrl(int isZeroOrder) {
        // Identical to getSignTaskTargetUrl except that pathId=A1 is absent from both the outer
        // link and the link inside targetUri.
        String h5Host = ApiRequestHelper.getH5Host(AppContextHolder.getContext());
        String currentUrl = h5Host + TASK_CENTER_SIGN_PATH +
                            "&sign_in_entrance_source=" + isZeroOrder;
        String baseTargetUri =
            "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=零钱中心&withHead=true&usePost=false&checkLogin=true&isFromSignUp=true&htmlUrl=" + currentUrl;
        String targetUri = "&targetUri=" + URLEncoder.encode(baseTargetUri);
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=零钱中心&withHead=true&usePost=false&checkLogin=true&isFromSignUp=true&htmlUrl=" + URLEncoder.encode(
            currentUrl) + targetUri;
    }

    /**
     * 常见问题 - 全部
     */
    public static String getCommonFaqUrl() {
        // Opens the same page URL as getCommonFaqShortUrl, but with a title and without showTitle.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=常见问题&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(
            ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + FAQ_PATH);
    }

    /**
     * Wraps getAgreementUrl, so the agreement page URL is built in one place and is only encoded
     * here.
     */
    public static String getAgreementPageUrl() {
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=用户协议&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(getAgreementUrl());
    }

    /**
     * Returns the bare page URL, with no encoding and no web-view route around it.
     */
    public static String getAgreementUrl() {
        return ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + AGREEMENT_PATH;
    }

    /**
     * The only builder here that names the charset for encoding.
     */
    public static String getPrivacyPolicyUrl() {
        String encodeUrl = null;
        // UTF-8 is a charset every Java platform must support, so the catch is not reached in
        // practice.
        try {
            encodeUrl =
                URLEncoder.encode(ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + POLICY_PATH, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=隐私政策&withHead=true&usePost=false&htmlUrl=" + encodeUrl;
    }

    /**
     * 证照信息
     */
    public static String getProductCertificateUrl() {
        // AppConfig.settingCapK is read at call time and appended as the prdid value without being
        // encoded on its own.
        String productId = AppConfig.settingCapK;
        String url =
            ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + PRODUCT_CERT_PATH + productId;
        // The title is a single space, and hideLine=true appears only in this link.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title= &hideLine=true&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(url);

    }

    /**
     * 证照信息2
     */
    public static String getCertificateInfoUrl() {
        // The image comes from a fixed CDN host, not from h5Host, so it does not follow the
        // test or production switch.
        String productId = AppConfig.settingCapK;
        // The same settingCapK value names the image file; for example a value K gives
        // business_certificate_K.png.
        String url =
            "https://assets.cdn-host.example/business_certificate_" + productId + ".png";
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=证照信息&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(url);

    }

    /**
     * 赚钱攻略
     */
    public static String getEarnGuideUrl() {
        // Like the rebate rule, rebate notice, coins and cashback links, this one sets only title
        // and htmlUrl, with none of the withHead or usePost flags.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + EARN_GUIDE_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=赚钱攻略&htmlUrl=" + URLEncoder.encode(url);

    }

    /**
     * 商品返利规则
     */
    public static String getRebateRuleUrl(double rebate) {
        // The double is appended by string concatenation, so 5 becomes 5.0 and 0.35 stays 0.35,
        // while values below 0.001 take exponent form, such as 1.0E-4.
        String url =
            ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + REBATE_RULE_PATH + rebate;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=商品返利规则&htmlUrl=" + URLEncoder.encode(url);
    }

    /**
     * 常见问题 - 购物返利
     */
    public static String getRebateFaqUrl() {
        // Shares funid=9 with getBasicFaqUrl; only qa differs, fanli here and base there.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + FAQ_REBATE_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=常见问题-购物返利&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(url);
    }

    /**
     * 常见问题 - 基本使用
     */
    public static String getBasicFaqUrl() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + FAQ_BASIC_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=常见问题-基本使用&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(url);
    }

    /**
     * 商城返利须知
     */
    public static String getRebateNoticeUrl(String shopName, int shopType) {
        // shopName goes into the title unencoded, directly before the fixed 返利须知 suffix.
        StringBuffer buffer = new StringBuffer(
            "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=")
            .append(shopName)
            .append("返利须知")
            .append("&htmlUrl=");
        // The shop type is appended as decimal text; for example shopType 3 gives
        // ...funid=12&shopType=3 before encoding.
        String url =
            ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + SHOP_TYPE_PATH + shopType;
        buffer.append(URLEncoder.encode(url));
        return buffer.toString();
    }

    /**
     * 积分获取页面
     */
    public static String getCoinsUrl(String mall, int integral1, int integral2, boolean isPayTribute) {
        // Four values go onto the rebate income page: mall as given, the two ints in decimal and
        // the boolean as true or false.
        StringBuffer buffer =
            new StringBuffer("vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=获取趣币&htmlUrl=");
        // The append order sets the query order: mall, integral1, integral2, isPayTribute.
        StringBuffer pageUrl = new StringBuffer(ApiRequestHelper.getH5Host(
            AppContextHolder.getContext())).append(REBATE_INCOME_PATH)
            .append("&mall=" + mall)
            .append("&integral1=" + integral1)
            .append("&integral2=" + integral2)
            .append("&isPayTribute=" + isPayTribute);
        // For example mall m with 10, 20 and true gives
        // ...funid=18&mall=m&integral1=10&integral2=20&isPayTribute=true, which is then encoded as
        // one value.
        buffer.append(URLEncoder.encode(pageUrl.toString()));
        return buffer.toString();
    }

    /**
     * 返现
     */
    public static String getCashbackUrl(String mall, double rate, double money, boolean isPayTribute) {
        // Same funid=18 page as getCoinsUrl, but it carries rate and money instead of the two
        // integral values.
        StringBuffer buffer =
            new StringBuffer("vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=获取返现&htmlUrl=");
        // The doubles are concatenated as text, so rate 0.05 and money 12 give
        // rate=0.05&money=12.0.
        StringBuffer pageUrl = new StringBuffer(
            ApiRequestHelper.getH5Host(AppContextHolder.getContext())).append(REBATE_INCOME_PATH)
            .append("&mall=" + mall)
            .append("&rate=" + rate)
            .append("&money=" + money)
            .append("&isPayTribute=" + isPayTribute);

        buffer.append(URLEncoder.encode(pageUrl.toString()));
        return buffer.toString();
    }

    /**
     * 赚钱 - 省钱教程
     */
    public static String getSaveMoneyTutorialUrl() {
        // Same shape as getCouponUrl, with its own title and no login check.
        String url =
            ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + SAVE_MONEY_TUTORIAL_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?title=省钱教程&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(url);
    }

    /**
     * Opens MALL_HOME_PATH with showTitle=true and no title text.
     */
    public static String getMallUrl() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + MALL_HOME_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * The help and settings links share one flag set and differ only in the path.
     */
    public static String getHelpUrl() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + HELP_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?showTitle=true&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * SETTINGS_PATH is funid=70, and nothing is appended after it.
     */
    public static String getSettingsUrl() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + SETTINGS_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?showTitle=true&withHead=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * Same as getMallTargetGoodsUrl but with no targetGoods value.
     */
    public static String getMallGoodsUrl() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + MALL_TARGET_GOODS_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * targetGoods is not encoded on its own, so any & or = in it stay literal in the page URL
     * until the single encode turns them into %26 and %3D; a null argument is appended as the text
     * null.
     */
    public static String getMallTargetGoodsUrl(String targetGoods) {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + MALL_TARGET_GOODS_PATH + "&targetGoods=" + targetGoods;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * Uses the funid=51 page, not the mall goods page.
     */
    public static String getTargetGoodsUrl() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + TARGET_GOODS_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * Adds targetGoods to the funid=51 page the same way getMallTargetGoodsUrl does for the mall
     * page.
     */
    public static String getTargetGoodsUrlWith(String targetGoods) {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + TARGET_GOODS_PATH + "&targetGoods=" + targetGoods;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * This builder and the next three differ only in the numbered path they append.
     */
    public static String getPage46Url() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + PATH_46;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    public static String getPage47Url() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + PATH_47;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    public static String getPage48Url() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + PATH_48;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    public static String getPage88Url() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + PATH_88;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * 活动列表页
     *
     * @param type 活动类型，作为 activityType 参数
     */
    public static String getActivityListUrl(int type, boolean isNew) {
        // isNew maps to 1 or 0; for example type 2 with true gives
        // ...&isApp=true&activityType=2&isNewZero=1 before encoding.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + ACTIVITY_LIST_PATH + "&activityType=" + type + "&isNewZero=" + (isNew ? 1 : 0);
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * 选项卡页面
     */
    public static String getTabUrl() {
        // TAB_PATH already holds its tabId, so only the host is prepended.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + TAB_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * 选项卡页面 加参数 tab
     */
    public static String getPersonalTabUrl(int tab) {
        // tab fills the trailing tab= of PERSONAL_TAB_PATH, which carries env=product whichever
        // host getH5Host returns.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + PERSONAL_TAB_PATH + tab;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * sourceId fills the trailing id= with no check, so an empty string leaves id= with no value.
     */
    public static String getSourceActivityUrl(String sourceId) {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + SOURCE_ACTIVITY_PATH + sourceId;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * 作者主页
     */
    public static String getPersonalShopUrl(String shopId) {
        // isFullScreen=true is added for this page, and shopId fills the trailing shop=.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + PERSONAL_SHOP_PATH + shopId;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&isFullScreen=true&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * 个人中心页面
     */
    public static String getPersonalCenterUrl() {
        // The hosts are fixed here instead of coming from h5Host, and tab is always 0. The env
        // value (test or product) matches the branch.
        if (ApiRequestHelper.isTestEnv()) {
            return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                "http://staging.share-site.example/qn/common?funid=85&brower=app&env=test&role=per&tab=0"
            );
        } else {
            return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                "http://prod.share-site.example/qn/common?funid=85&brower=app&env=product&role=per&tab=0"
            );
        }
    }

    /**
     * 购物返利之前的教程
     */
    public static String getLossGuideUrl() {
        // A null order id takes the empty branch in getLossGuideUrlWithOrder, so the page URL
        // carries no order parameter.
        return getLossGuideUrlWithOrder(null);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give the plain loss guide page URL.
     */
    public static String getLossGuideUrlWithOrder(String orderId) {
        // String.format places the already encoded page URL at %s; its % escapes come in through
        // the argument, not the format, so they are not read as format codes.
        String currentUrl = String.format(
            "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&checkLogin=true&htmlUrl=%s",
            TextUtils.isEmpty(orderId) ? URLEncoder.encode(
                ApiRequestHelper.getH5Host(AppContextHolder.getContext())
                + LOSS_GUIDE_PATH) : URLEncoder.encode(
                ApiRequestHelper.getH5Host(AppContextHolder.getContext())
                    + LOSS_GUIDE_PATH + "&youzanOrderId=" + orderId
            )
        );
        // The whole deep link is encoded again for targetUri, so the page URL is encoded twice
        // there: ? becomes %3F in htmlUrl and %253F inside targetUri.
        String targetUri = "&targetUri=" + URLEncoder.encode(currentUrl);
        // currentUrl already has a query, so targetUri joins it with its leading &.
        return currentUrl + targetUri;
    }

    /**
     * checkLogin=true is set for this page; isPage102Url tests for the same path.
     */
    public static String getPage102Url() {
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + PATH_102;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&checkLogin=true&usePost=false&htmlUrl=" + URLEncoder.encode(
                url);
    }

    /**
     * Navigates at once instead of returning a link, passing both ints as the tabValue and
     * classifyIndex extras to the main activity route.
     */
    public static void openMainTab(int tab, int classifyIndex) {
        ARouter.getInstance()
            .build("/main/main/MainActivity")
            .withInt("tabValue", tab)
            .withInt("classifyIndex", classifyIndex)
            .navigation();
    }

    /**
     * A plain substring test against the raw path. The deep link from getPage102Url holds that
     * path only in encoded form, so it does not match, while unencoded page URLs do. A funid
     * beginning with 102, such as 1020, also matches, and a null url throws NullPointerException.
     */
    public static boolean isPage102Url(String url) {
        return url.contains(PATH_102);
    }

    /**
     * 获取页面流量来源链接
     */
    public static String getSourceUrl(String id) {
        // Returns a bare page URL, with id filling the trailing from= unencoded.
        return ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + SOURCE_PATH + id;
    }

    /**
     * 获取商品详情链接
     */
    public static String getSkuUrl(String skuId, String productId, long sourceId) {
        // %s formats the Long sourceId in decimal, so 7 gives sourceId=7; a null skuId or
        // productId prints as null.
        final String format = String.format("%s%s&skuId=%s&productId=%s&sourceId=%s",
            ApiRequestHelper.getH5Host(AppContextHolder.getContext()), SKU_PATH,
            skuId, productId, Long.valueOf(sourceId));
        // Uri.encode is used here instead of URLEncoder; it writes a space as %20 where URLEncoder
        // writes +, and it also escapes : / ? & =.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&htmlUrl=" + Uri.encode(
            format);
    }

    /**
     * 返现红包页面
     */
    public static String getCashbackRedPacketUrl() {
        // This link carries a title and checkLogin=true, with no showTitle flag.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + CASHBACK_RED_PACKET_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&title=返现红包&checkLogin=true&htmlUrl=" + URLEncoder.encode(
            url);
    }

    /**
     * 通用打开方式
     *
     * @param url h5地址
     */
    public static void openWebPage(String url) {
        // The url goes as an extra rather than into a query string, so it needs no encoding here;
        // the flags match the showTitle links built above.
        ARouter.getInstance().build("/web/CommonWebViewActivity")
            .withBoolean("withHead", true)
            .withBoolean("usePost", false)
            .withBoolean("showTitle", true)
            .withString("htmlUrl", url)
            .navigation();

    }

    /**
     * 活动订单页面
     */
    public static String getActivityOrderUrl(String orderId, String userId) {
        // userId and then orderId are appended after the path before the single encode, the
        // reverse of the parameter order.
        String url = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + ACTIVITY_ORDER_PATH;
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&htmlUrl=" + URLEncoder.encode(url + "&userId=" + userId + "&orderId=" + orderId);
    }

    /**
     * 账号信息页面
     */
    public static String getAccountTargetUrl() {
        // As in getSignTaskTargetUrl, the account URL appears raw inside the link that becomes
        // targetUri, and encoded in htmlUrl.
        String accountUrl =
            ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + ACCOUNT_PATH;
        String targetUri = "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&checkLogin=true&htmlUrl=" + accountUrl;
        // targetUri is encoded once as a whole, so the inner htmlUrl's ? and & become %3F and %26
        // and stay within that one value.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&checkLogin=true&htmlUrl=" + URLEncoder.encode(
            accountUrl) + "&targetUri=" + URLEncoder.encode(targetUri);

    }

    /**
     * 商城页面跳转路径
     */
    public static String getTaskCenterTargetUrl() {
        // Same pattern as getAccountTargetUrl: currentUrl is encoded for htmlUrl and sits raw
        // inside the link that becomes targetUri.
        String h5Host = ApiRequestHelper.getH5Host(AppContextHolder.getContext());
        String currentUrl = h5Host + MALL_PATH;
        String baseTargetUri = "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&checkLogin=true&htmlUrl=" + currentUrl;
        // The leading & is part of targetUri, so the return only has to append it.
        String targetUri = "&targetUri=" + URLEncoder.encode(baseTargetUri);
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&checkLogin=true&htmlUrl=" + URLEncoder.encode(
            currentUrl) + targetUri;
    }

    /**
     * 常见问题 - 全部（简略）
     */
    public static String getCommonFaqShortUrl() {
        // Same FAQ page as getCommonFaqUrl, but with showTitle=true in place of a title.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&htmlUrl=" + URLEncoder.encode(
            ApiRequestHelper.getH5Host(AppContextHolder.getContext()) + FAQ_PATH);
    }

    /**
     * 首页师徒弹窗链接
     */
    public static String getHomeMasterPopupUrl() {
        // StringBuilder here, where the rebate builders use StringBuffer; either gives the same
        // string.
        StringBuilder url = new StringBuilder("vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&htmlUrl=");
        // The path holds Chinese text, which the one-argument encode writes as %XX escapes of its
        // bytes in the platform default charset.
        final String urlTail = ApiRequestHelper.getH5Host(AppContextHolder.getContext()) +
                HOME_MASTER_POPUP_PATH;
        url.append(URLEncoder.encode(urlTail));
        return url.toString();
    }

    /**
     * The idiom_cocos/ path is appended straight to h5Host. The page opens full screen with
     * homePageMode set.
     */
    public static String getCocosIdiomUrl(){
        // Encoding turns the trailing idiom_cocos/ into idiom_cocos%2F inside htmlUrl.
        return "vipgift://com.obraren.vipgift/web/CommonWebViewActivity?withHead=true&usePost=false&showTitle=true&usePost=false&isFullScreen=true&homePageMode=true&htmlUrl=" + URLEncoder.encode(
                ApiRequestHelper.getH5Host(AppContextHolder.getContext()) +"idiom_cocos/");
    }
}
