/*
 * Tests UserManager against the local server. Fetched login info is saved, so a fresh instance
 * reloads it together with its access token; an empty reply keeps it, and a 500 reports failure. A
 * login whose avatar is served locally leads to a download, an upload and a synced icon URL, and
 * the activity channel is stored with null ignored. Callbacks feed queues, and the main looper is
 * advanced while waiting, since results are delivered there.
 */
package user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.business.utils.PreferenceStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;

import account.UserCallback;
import component.AppComponentHolder;
import okio.Buffer;
import testing.ServerTestBase;
import upload.QiniuUploader;
import user.LoginInfo;

public class UserManagerTest extends ServerTestBase {
    private static final String OK = "{\"result\":{\"status\":1,\"errorcode\":0}";
    /**
     * Access key, signature and a URL-safe, unwrapped Base64 JSON policy joined by colons, the
     * shape of a Qiniu upload token.
     */
    private static final String UP_TOKEN = "ak:sign:" + android.util.Base64.encodeToString(
            "{\"scope\":\"avatars\",\"deadline\":4102444800}".getBytes(),
            android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
    /**
     * The avatar test later searches Glide's disk cache for exactly these bytes.
     */
    private static final byte[] AVATAR = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    private UserCallback into(BlockingQueue<Object> results) {
        return new UserCallback() {
            // A null LoginInfo is queued as the string "no info", since LinkedBlockingQueue
            // rejects null.
            public void onSuccess(LoginInfo info) { results.add(info == null ? "no info" : info); }
            public void onFailure(String message) { results.add("failure:" + message); }
        };
    }

    private Object awaitOnMain(BlockingQueue<Object> results) throws InterruptedException {
        // Up to 200 rounds of 50 ms looper time plus a 50 ms sleep, about 10 seconds, and then
        // await allows up to 10 seconds more.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return await(results);
    }

    @Test
    public void loginIsSavedReturnedAndReloadedWithItsToken() throws Exception {
        // Drops any cached UserManager, so this test starts from saved state and not from another
        // test's instance.
        UserManager.releaseInstance();
        enqueueJson(OK + ",\"data\":{\"userId\":\"42\",\"accessToken\":\"tok\",\"headImgUrl\":\"https://avatar-cdn.example/a.png\"}}");
        BlockingQueue<Object> results = queue();
        UserManager.getInstance().requestLoginInfo(into(results));
        LoginInfo info = (LoginInfo) awaitOnMain(results);
        assertEquals("42", info.userId);
        // A second release makes the next getInstance load the saved login, which must still give
        // user 42 and leave token tok with the account service.
        UserManager.releaseInstance();
        assertEquals("42", UserManager.getInstance().getLoginInfo().userId);
        assertEquals("tok", AppComponentHolder.getInstance().getAccountService().getAccessToken());

        // A success envelope without data comes back as null info, and the saved user 42 is kept.
        enqueueJson(OK + "}");
        UserManager.getInstance().requestLoginInfo(into(results));
        assertEquals("no info", awaitOnMain(results));
        assertEquals("42", UserManager.getInstance().getLoginInfo().userId);

        server.enqueue(new MockResponse().setResponseCode(500));
        UserManager.getInstance().requestLoginInfo(into(results));
        // Taking the request first confirms that the 500 was served before the test waits for the
        // failure callback.
        takeRequest();
        assertTrue(awaitOnMain(results).toString().startsWith("failure:"));
    }

    @Test
    public void nonCdnAvatarIsUploadedAndSynced() throws Exception {
        UserManager.releaseInstance();
        PreferenceStore store = PreferenceStore.getInstance(app);
        // Points the uploader at this server as host and port, with no scheme. The upload
        // therefore lands in the dispatcher's last branch.
        store.putString(QiniuUploader.KEY_UPLOAD_HOST, "127.0.0.1:" + server.getPort());
        store.commit();
        BlockingQueue<JSONObject> synced = queue();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                try {
                    if (path.startsWith("/hh-account-service/api/account/login")) {
                        // This avatar URL points at the local server, unlike the
                        // avatar-cdn.example URL in the first test, and so starts the download and
                        // re-upload flow.
                        return json(OK + ",\"data\":{\"userId\":\"7\",\"headImgUrl\":\"" + host() + "head.png\"}}");
                    } else if (path.startsWith("/hh-account-service/api/account/uploadToken")) {
                        return json(OK + ",\"data\":{\"token\":\"" + UP_TOKEN + "\"}}");
                    } else if (path.startsWith("/head.png")) {
                        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(AVATAR));
                    } else if (path.startsWith("/hh-account-service/api/account/updateUserInfo")) {
                        synced.add(new JSONObject(request.getBody().readUtf8()));
                        return json(OK + "}");
                    }
                    // Any other path, which includes the upload sent to the host stored above,
                    // gets a key and hash reply with a request id header.
                    return json("{\"key\":\"k\",\"hash\":\"h\"}").setHeader("X-Reqid", "req-1");
                } catch (Exception e) {
                    // A body that is not valid JSON yields a 500 instead of an exception escaping
                    // the dispatcher.
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        // No callback is passed. The test waits for the updateUserInfo body instead, with up to
        // 300 rounds of 50 ms looper time and a 50 ms poll, about 15 seconds.
        UserManager.getInstance().requestLoginInfo(null);
        JSONObject body = null;
        for (int i = 0; i < 300 && body == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            body = synced.poll(50, TimeUnit.MILLISECONDS);
        }
        String iconUrl = body.getJSONObject("data").getString("iconUrl");
        // The synced URL must lie under weixinhead/ on the CDN host and carry user 7's id plus a
        // numeric suffix, ending in .png.
        assertTrue(iconUrl, iconUrl.matches("https://avatar-cdn\\.example/weixinhead/user_7_\\d+\\.png"));
        boolean kept = true;
        // Up to 40 passes check whether any file in Glide's disk cache still equals AVATAR,
        // waiting for the downloaded copy to be removed.
        for (int i = 0; i < 40 && kept; i++) {
            kept = false;
            for (File file : new File(app.getCacheDir(), "image_manager_disk_cache").listFiles()) {
                kept |= Arrays.equals(AVATAR, Files.readAllBytes(file.toPath()));
            }
            // Sleeps 50 ms only while the bytes are still found. Once a pass finds none, the loop
            // ends.
            Thread.sleep(kept ? 50 : 0);
        }
        assertFalse("the downloaded avatar is still in Glide's cache", kept);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    @Test
    public void activityChannelIsStoredAndNullIgnored() {
        // A non-null channel reaches the channel service and the account preferences under the key
        // activity_channel.
        UserManager.getInstance().updateActivityChannel("ch-1");
        assertEquals("ch-1", AppComponentHolder.getInstance().getChannelService().getActivityChannel());
        // Null leaves the stored ch-1 in place.
        UserManager.getInstance().updateActivityChannel(null);
        assertEquals("ch-1", PreferenceStore.getAccountPreferences(app).getString("activity_channel", null));
        // Set through the channel service directly, an empty string is stored as empty rather than
        // removed.
        AppComponentHolder.getInstance().getChannelService().setActivityChannel("");
        assertEquals("", AppComponentHolder.getInstance().getChannelService().getActivityChannel());
        assertFalse(PreferenceStore.getAccountPreferences(app).getString("activity_channel", null) == null);
    }
}
