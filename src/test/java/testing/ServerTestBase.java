/*
 * Base for tests that exercise the app's networking against an in-process MockWebServer on
 * 127.0.0.1. Before each test it binds the context holder, turns debug mode on, grants storage
 * permission, starts the server on a free port, sets up the Chuck provider and saves the server's
 * URL as the host. After each test it shuts the server down and turns debug mode off. The helpers
 * enqueue JSON replies, take recorded requests and wait on result queues, each with a 10-second
 * limit.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.obraren.business.net.NetConfig;
import com.obraren.business.utils.AppContextHolder;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;

import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import debug.DebugMode;

/**
 * Runs the app's network code against a local MockWebServer, reached through the app's own
 * setting: the host file that NetConfig reads in debug mode.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected Application app;
    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        DebugMode.setDebug(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new MockWebServer();
        // Port 0 lets the system choose a free port, so host() gives a usable URL only after
        // start.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.idiom.city.chuck.provider");
        // Must come after start, because the saved host includes the port chosen there.
        NetConfig.getInstance().saveHost(host());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        DebugMode.setDebug(false);
    }

    protected String host() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    protected void enqueueJson(String body) {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
    }

    protected RecordedRequest takeRequest() throws InterruptedException {
        // Waits up to 10 seconds. Null means nothing arrived, and it is turned into an assertion
        // failure rather than returned to the test.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        if (request == null) {
            throw new AssertionError("no request reached the server");
        }
        return request;
    }

    protected static JSONObject bodyOf(RecordedRequest request) throws Exception {
        // Reads the whole recorded body as UTF-8, which consumes its okio buffer, so a second call
        // on the same request finds it empty.
        return new JSONObject(request.getBody().readUtf8());
    }

    protected static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        // Null is what poll returns on timeout, so these queues can't carry null results; callers
        // map null to a marker first.
        T value = queue.poll(10, TimeUnit.SECONDS);
        if (value == null) {
            throw new AssertionError("no result in time");
        }
        return value;
    }

    protected static <T> BlockingQueue<T> queue() {
        return new LinkedBlockingQueue<>();
    }
}
