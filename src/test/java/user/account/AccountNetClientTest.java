/*
 * Checks the requests that AccountNetClient sends to the local server and how replies come back.
 * Login must be a POST whose query starts with shandle=0&handle=0&rd= and whose body carries
 * shandle 0 and a signed phead. Its parsed reply must reach the success listener. Weixin logout
 * must be a POST to its own path with a phead under data.
 */
package user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;

import testing.ServerTestBase;

public class AccountNetClientTest extends ServerTestBase {
    @Test
    public void loginPostsTheCommonEnvelope() throws Exception {
        enqueueJson("{\"result\":{\"status\":1,\"errorcode\":0},\"data\":{\"userId\":\"9\"}}");
        BlockingQueue<JSONObject> results = queue();
        // The success listener feeds the queue that await reads with a 10-second limit. The error
        // listener does nothing, so a failed login shows up only as a timeout there.
        AccountNetClient.getInstance().login(results::add, error -> { });
        RecordedRequest request = takeRequest();
        assertEquals("POST", request.getMethod());
        assertTrue(request.getPath().startsWith("/hh-account-service/api/account/login?shandle=0&handle=0&rd="));
        JSONObject body = bodyOf(request);
        assertEquals(0, body.getInt("shandle"));
        assertTrue(body.getJSONObject("data").getJSONObject("phead").has("signatureD"));
        assertEquals("9", await(results).getJSONObject("data").getString("userId"));
    }

    @Test
    public void weixinLogoutPostsToItsPath() throws Exception {
        enqueueJson("{\"result\":{\"status\":1,\"errorcode\":0}}");
        AccountNetClient.getInstance().logoutWeixin(r -> { }, e -> { });
        RecordedRequest request = takeRequest();
        assertEquals("POST", request.getMethod());
        assertTrue(request.getPath().startsWith("/hh-account-service/api/account/loginoutWeixin?shandle=0"));
        assertTrue(bodyOf(request).getJSONObject("data").has("phead"));
    }
}
