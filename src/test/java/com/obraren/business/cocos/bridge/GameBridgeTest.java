/*
 * Drives the game bridge through CocosBridgeHandle.call, which takes a method name, a JSON
 * argument and an optional callback name, and checks three kinds of result: the returned string,
 * Android side effects such as toasts, dialogs and started activities, and the scripts the engine
 * evaluated. Before each test a GameFragment is attached to a bare FragmentActivity. The engine's
 * evaluated-script list is global and keeps growing across calls, so `seen` marks how far it has
 * been read and engineRan returns only newer entries. Asynchronous answers arrive as
 * `callback('<url-encoded json>')`, and decoded unwraps that form.
 */
package com.obraren.business.cocos.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.obraren.business.download.update.ApkDownloader;
import com.obraren.main.GameFragment;
import com.obraren.main.MainActivity;
import com.obraren.vipgift.router.RouterInitializer;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.cocos2dx.lib.Cocos2dxJavascriptJSBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testing.ServerTestBase;

public class GameBridgeTest extends ServerTestBase {
    private ActivityController<FragmentActivity> controller;
    private GameFragment game;
    /**
     * Position in the shared evaluated-script list up to which scripts have already been handed
     * out; every engineRan call moves it to the list's current end.
     */
    private int seen;

    @Before
    public void startGame() throws Exception {
        new RouterInitializer(app).registerRoutes();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        game = new GameFragment();
        // The snapshot is taken before the fragment is added, so the resume script that adding the
        // fragment produces counts as new.
        seen = Cocos2dxJavascriptJSBridge.getEvaluated().size();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, game).commitNow();
        // Consuming the single resume script here means each test starts with no scripts left
        // over.
        assertEquals("[window:onResume()]", engineRan(1).toString());
    }

    /** The scripts the engine ran since the last call, waiting up to 10 s for at least `count`. */
    private List<String> engineRan(int count) throws Exception {
        // Polls at most 200 rounds of 50 ms, about 10 s. Each round drains the Robolectric main
        // looper and also sleeps real time, because the engine evaluates on its own thread. With
        // count 0 the loop never runs, so the call returns only what has already arrived.
        List<String> all = Cocos2dxJavascriptJSBridge.getEvaluated();
        for (int i = 0; i < 200 && all.size() - seen < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            all = Cocos2dxJavascriptJSBridge.getEvaluated();
        }
        // The sublist is copied because subList is a live view of the engine's list; `seen` then
        // moves to the end so the next call starts after these scripts.
        List<String> ran = new ArrayList<>(all.subList(seen, all.size()));
        seen = all.size();
        return ran;
    }

    /**
     * First asserts the `callback('...')` shape, then skips the callback name plus the two
     * characters "('" and drops the closing "')". Example: command "onNet('%7B%7D')" with callback
     * "onNet" gives substring(7, 13) = "%7B%7D", which URL-decodes to "{}".
     */
    private static String decoded(String command, String callback) throws Exception {
        assertTrue(command, command.startsWith(callback + "('") && command.endsWith("')"));
        return URLDecoder.decode(command.substring(callback.length() + 2, command.length() - 2), "UTF-8");
    }

    @Test
    public void storageCallsAndAsyncResultsReachTheEngine() throws Exception {
        // setItem answers "true", a value containing a space round-trips unchanged, and after
        // removeItem a read of the key answers "" rather than null.
        assertEquals("true", CocosBridgeHandle.call("setItem", "{\"key\":\"k\",\"value\":\"v 1\"}", null));
        assertEquals("v 1", CocosBridgeHandle.call("getItem", "{\"key\":\"k\"}", null));
        CocosBridgeHandle.call("removeItem", "{\"key\":\"k\"}", null);
        assertEquals("", CocosBridgeHandle.call("getItem", "{\"key\":\"k\"}", null));

        // getNetworkState answers through the named callback rather than the return value. The
        // last check shows the JSON quotes are percent-encoded (%22) in the raw script.
        CocosBridgeHandle.call("getNetworkState", "{}", "onNet");
        List<String> ran = engineRan(1);
        assertEquals(1, ran.size());
        assertTrue(new JSONObject(decoded(ran.get(0), "onNet")).has("state"));
        assertTrue(ran.get(0).contains("%22state%22"));
    }

    @Test
    public void unknownMethodsBadJsonAndEmptyToastGiveNothing() throws Exception {
        // An unknown method and an argument that is not JSON both return "" instead of throwing.
        assertEquals("", CocosBridgeHandle.call("noSuchMethod", "{}", null));
        assertEquals("", CocosBridgeHandle.call("getItem", "not json", null));
        // An empty text shows no toast. The looper is drained after each call because the toast is
        // shown through the main looper.
        CocosBridgeHandle.call("toast", "{\"text\":\"\"}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        CocosBridgeHandle.call("toast", "{\"text\":\"你好\"}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchOpensTheRouteAndClosesTheGamePage() {
        // The htmlUrl inside the route is percent-encoded and is expected to arrive decoded in the
        // started activity's extra. With closeSelf true the hosting activity finishes.
        CocosBridgeHandle.call("launch", "{\"param\":\"vipgift://com.obraren.vipgift/web/CommonWebViewActivity?htmlUrl=http%3A%2F%2F127.0.0.1%2Fa\",\"closeSelf\":true}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/a", shadowOf(app).getNextStartedActivity().getStringExtra("htmlUrl"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void apkDownloadReportsProgressAndListsOnlyValidApks() throws Exception {
        // A real package from the build output is served first so that the download passes APK
        // validation; the second response is plain text for the later failing download.
        byte[] apk = Files.readAllBytes(Paths.get("target/aapt/resources.ap_"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(apk)));
        server.enqueue(new MockResponse().setBody("not an apk"));
        CocosBridgeHandle.call("downloadApkByProgressRate", "{\"updateUrl\":\"" + host() + "game.apk\",\"versionName\":\"1.0\",\"appName\":\"game\"}", "dl");
        // Waits for at least three scripts, then keeps pulling one at a time until the last one
        // carries "%22status%22%3A2", the encoded form of `"status":2` that ends a download.
        List<String> ran = engineRan(3);
        while (!ran.get(ran.size() - 1).contains("%22status%22%3A2")) {
            ran.addAll(engineRan(1));
        }
        // Expected order: status 0 first, then status 1, and the script just before the final one
        // reports `current` equal to the full byte count. The file is stored as <versionName>.apk
        // in the app's download directory.
        assertEquals(0, new JSONObject(decoded(ran.get(0), "dl")).getInt("status"));
        assertEquals(1, new JSONObject(decoded(ran.get(1), "dl")).getInt("status"));
        assertEquals(apk.length, new JSONObject(decoded(ran.get(ran.size() - 2), "dl")).getLong("current"));
        assertTrue(new File(ApkDownloader.getDownloadDir("game"), "1.0.apk").isFile());

        // The second download is served the text body; the do-while waits only for its own final
        // status 2.
        CocosBridgeHandle.call("downloadApkByProgressRate", "{\"updateUrl\":\"" + host() + "bad.apk\",\"versionName\":\"2.0\",\"appName\":\"game\"}", "dl");
        do {
            ran = engineRan(1);
        } while (!ran.get(ran.size() - 1).contains("%22status%22%3A2"));

        // Of the three versions queried, 1.0 is a valid download, 2.0 was downloaded but is not an
        // APK, and 3.0 was never downloaded, so only 1.0 is listed.
        CocosBridgeHandle.call("downloadedApkFileList", "{\"apkList\":[{\"versionName\":\"1.0\",\"appName\":\"game\"},"
                + "{\"versionName\":\"2.0\",\"appName\":\"game\"},{\"versionName\":\"3.0\",\"appName\":\"game\"}]}", "list");
        JSONObject list = new JSONObject(decoded(engineRan(1).get(0), "list"));
        assertEquals(1, list.getJSONArray("downloadedApk").length());
        assertEquals("1.0", list.getJSONArray("downloadedApk").getJSONObject(0).getString("versionName"));
    }

    @Test
    public void lifecycleReachesTheEngineOnItsThreadOnlyWhenEnabled() throws Exception {
        // The latch holds the engine thread busy, so the pause script can run only once it is
        // released. This shows lifecycle scripts are queued onto the engine thread rather than run
        // on the main thread.
        CountDownLatch engineBusy = new CountDownLatch(1);
        CocosBridgeHandle.queueEvent(() -> {
            try {
                engineBusy.await();
            } catch (InterruptedException ignored) {
            }
        });
        controller.pause();
        // engineRan(0) does not wait, so an empty result shows that nothing ran while the engine
        // was blocked.
        assertEquals(0, engineRan(0).size());
        engineBusy.countDown();
        assertEquals("[window:onPause()]", engineRan(1).toString());
        controller.resume();
        assertEquals("[window:onResume()]", engineRan(1).toString());

        // After lifecycle forwarding is turned off, pause and resume produce no script. The 200 ms
        // sleep gives any queued script time to appear before the check.
        CocosBridgeHandle.call("enableOnResumeOnPause", "{\"enable\":false}", null);
        controller.pause();
        controller.resume();
        Thread.sleep(200);
        assertEquals(0, engineRan(0).size());
    }

    @Test
    public void backOnTheMainScreenGoesToTheGameOnlyWhenTakenOver() throws Exception {
        // MainActivity hosts its own game page; its resume script is consumed first so that the
        // back-press script is the next one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("[window:onResume()]", engineRan(1).toString());
        CocosBridgeHandle.call("enableOnBackpressed", "{\"enable\":true}", null);
        // When back handling is taken over, the press is sent to the engine as
        // window.onBackPressed() and the activity stays open. Once it is released, the default
        // back press finishes the activity.
        main.onBackPressed();
        assertEquals("[window.onBackPressed()]", engineRan(1).toString());
        assertFalse(main.isFinishing());

        CocosBridgeHandle.call("enableOnBackpressed", "{\"enable\":false}", null);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void queriesAnswerFromTheApp() throws Exception {
        // These queries answer synchronously. The app's own package counts as installed under
        // Robolectric, and notchHeight is returned as a float string.
        assertTrue(new JSONObject(CocosBridgeHandle.call("getPheadString", "{}", null)).has("deviceno"));
        assertEquals("false", CocosBridgeHandle.call("isAppInstall", "{\"pkgname\":\"com.example.none\"}", null));
        assertEquals("true", CocosBridgeHandle.call("isAppInstall", "{\"pkgname\":\"" + app.getPackageName() + "\"}", null));
        assertEquals("false", CocosBridgeHandle.call("isCloseAd", "{}", null));
        assertEquals("0.0", CocosBridgeHandle.call("notchHeight", "{}", null));
        // saveDateForCompress returns Base64 of zlib-deflated JSON; Inflater with no arguments
        // expects the zlib header. The 256-byte buffer is enough for this small payload, and the
        // result keeps the given field plus an added timestamp.
        byte[] packed = android.util.Base64.decode(CocosBridgeHandle.call("saveDateForCompress", "{\"score\":9}", null), 0);
        java.util.zip.Inflater inflater = new java.util.zip.Inflater();
        inflater.setInput(packed);
        byte[] out = new byte[256];
        JSONObject saved = new JSONObject(new String(out, 0, inflater.inflate(out), "UTF-8"));
        assertEquals(9, saved.getInt("score"));
        assertTrue(saved.has("timestamp"));
    }

    @Test
    public void dialogsAndAdsAnswerTheEngine() throws Exception {
        // The positive button of the no-network dialog calls the retry callback with "{}", which
        // appears percent-encoded as %7B%7D.
        CocosBridgeHandle.call("showNoNetworkDialog", "{}", "retry");
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("retry('%7B%7D')", engineRan(1).get(0));

        CocosBridgeHandle.call("showLoading", "{\"cancelable\":true}", null);
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog instance is checked before and after hideLoading, so hideLoading
        // dismisses the dialog that showLoading opened.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        CocosBridgeHandle.call("hideLoading", "{}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());

        // Under the test setup the ad fails to load, and the failure reaches the engine through
        // window.adViewListener together with the position name. hideAdView then sets the
        // fragment's feed container to GONE.
        CocosBridgeHandle.call("loadAdView", "{\"adPosition\":\"feed-1\"}", null);
        String script = engineRan(1).get(0);
        assertTrue(script, script.startsWith("window.adViewListener({") && script.contains("feed-1") && script.contains("failed"));
        CocosBridgeHandle.call("hideAdView", "{}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, game.getFeedAdContainer().getVisibility());
    }
}
