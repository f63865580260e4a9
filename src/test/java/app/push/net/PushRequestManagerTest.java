/*
 * Captures the logout request that PushRequestManager builds by swapping its Volley queue for one
 * whose network layer records each request and answers with a success envelope. It then checks the
 * URL prefix, the JSON body under data, and the retry policy.
 */
package app.push.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.NoCache;
import com.obraren.business.net.BaseNetClient;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;
import org.junit.Test;

import app.link.AppConfig;
import app.push.constants.PushConstants;
import testing.ServerTestBase;

public class PushRequestManagerTest extends ServerTestBase {
    @Test
    public void logoutSendsTypeAndTokensInTheEnvelopeWithItsRetryPolicy() throws Exception {
        BlockingQueue<Request<?>> sent = queue();
        // The lambda acts as the Network: it stores the request and returns status 1 with
        // errorcode 0, so the request completes without a server.
        RequestQueue capture = new RequestQueue(new NoCache(), request -> {
            sent.add(request);
            return new NetworkResponse("{\"result\":{\"status\":1,\"errorcode\":0}}".getBytes());
        });
        capture.start();
        PushRequestManager manager = PushRequestManager.getInstance(app);
        // mQueue is a private field of BaseNetClient, so the test uses reflection to swap it on
        // the manager.
        Field queueField = BaseNetClient.class.getDeclaredField("mQueue");
        queueField.setAccessible(true);
        queueField.set(manager, capture);

        manager.requestLogout(2, "gt-1", "token-1", r -> { }, e -> { });
        // Dispatch happens on the queue's own threads, so the test waits for the captured request.
        Request<?> request = await(sent);
        assertTrue(request.getUrl().startsWith(AppConfig.envHost + "quPush/common?funid="
                + PushConstants.RequestCodes.messageRequestCode + "&shandle=0&handle=0&rd="));
        JSONObject data = new JSONObject(new String(request.getBody())).getJSONObject("data");
        assertEquals(2, data.getInt("type"));
        assertEquals("gt-1", data.getString("gtId"));
        assertEquals("token-1", data.getString("logoutToken"));
        assertTrue(data.getJSONObject("phead").has("deviceno"));

        // The initial timeout is 2500 ms; three retries are accepted and the fourth rethrows the
        // error, so the policy allows exactly three.
        RetryPolicy policy = request.getRetryPolicy();
        assertEquals(2500, policy.getCurrentTimeout());
        for (int i = 0; i < 3; i++) {
            policy.retry(new TimeoutError());
        }
        try {
            policy.retry(new TimeoutError());
            fail("a fourth retry is refused");
        } catch (TimeoutError expected) {
        }
        capture.stop();
    }
}
