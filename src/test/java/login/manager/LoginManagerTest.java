/*
 * Tests LoginManager's Weixin login, logout and error paths, with UMShareAPI scripted per test
 * through answerWith and answerCancel. Each callback appends a marker to results, and onSuccess
 * also records the UserInfo in user, so assertions can read what was reported and in what order.
 * Whether the Weixin client counts as installed depends on whether com.tencent.mm has been
 * registered with the shadow package manager.
 */
package login.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.obraren.business.router.account.other.LoginCallback;
import com.obraren.business.utils.AppContextHolder;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import auth.LoginResultCallback;
import auth.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private final List<String> results = new ArrayList<>();
    /**
     * A one-element array lets the anonymous callback overwrite the reported user. Logout is
     * expected to report success with null, which clears it.
     */
    private final UserInfo[] user = new UserInfo[1];
    private Activity activity;

    private final LoginResultCallback callback = new LoginResultCallback() {
        public void onSuccess(UserInfo userInfo) { user[0] = userInfo; results.add("success"); }
        public void onFailure(String errorMsg) { results.add(errorMsg); }
        public void onCancel() { results.add("cancel"); }
    };

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resets the scripted answer at the start of each test, so a profile from an earlier test
        // does not carry over.
        UMShareAPI.answerWith(null);
    }

    private void installWeixin() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void weixinLoginMapsTheProfileAndLogoutReportsNull() {
        installWeixin();
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "o-1");
        profile.put("name", "小明");
        profile.put("iconurl", "http://img/1.png");
        profile.put("accessToken", "at");
        UMShareAPI.answerWith(profile);
        LoginManager.getInstance().loginWeixin(activity, callback);
        assertEquals("o-1", user[0].openId);
        assertEquals("小明", user[0].name);
        assertEquals("http://img/1.png", user[0].iconUrl);
        assertEquals("at", user[0].accessToken);
        // city is not among the scripted keys, so it stays null.
        assertNull(user[0].city);

        LoginManager.getInstance().logoutWeixin(activity, callback);
        // Two results: the login's success and the logout's, which passes null as the user.
        assertEquals(2, results.size());
        assertNull(user[0]);
    }

    @Test
    public void weixinErrorsMissingClientAndCancel() {
        // Before installWeixin the client is missing, and login fails at once with the
        // not-installed message. Once it is installed, the null answer from setUp yields an
        // authorization failure with code 2.
        LoginManager.getInstance().loginWeixin(activity, callback);
        assertEquals("未安装微信", results.get(0));
        installWeixin();
        LoginManager.getInstance().loginWeixin(activity, callback);
        assertEquals("授权失败:2:no authorization", results.get(1));

        List<String> steps = new ArrayList<>();
        LoginCallback loginCallback = new LoginCallback() {
            public void onLoginStart(LOGIN_STYLE style) { steps.add("start:" + style); }
            public void onLoginFailed() { steps.add("failed"); }
        };
        // After a cancelled authorization, the generic login entry reports only that it started a
        // Weixin login and then that it failed.
        UMShareAPI.answerCancel();
        LoginManager.getInstance().login("task", activity, loginCallback);
        assertEquals("[start:WEIXIN, failed]", steps.toString());
    }
}
