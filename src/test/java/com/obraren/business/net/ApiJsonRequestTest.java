/*
 * Sends ApiJsonRequest through Volley queues to the mock server and collects either the parsed
 * JSON or the error in one blocking queue. The response envelope decides the outcome: status 1
 * with errorcode 0 delivers the whole JSON, another status or errorcode becomes a
 * StarbabaServerError, and a missing result or a non-JSON body becomes a ParseError. Also checks
 * the toast text NetErrorHandler picks for each error type, and that RequestCanceler tolerates
 * nulls.
 */
package com.obraren.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import testing.ServerTestBase;

public class ApiJsonRequestTest extends ServerTestBase {
    /**
     * Both the success and the error listener add to this one queue, so await returns whichever
     * fired and each test checks its type.
     */
    private final BlockingQueue<Object> results = queue();

    /**
     * The response is enqueued before the request is added. Because buildApiUrl is called with
     * true, the URL points at the configured host, which is the mock server in these tests.
     */
    private void send(String body) {
        enqueueJson(body);
        RequestQueue queue = VolleyQueueFactory.createDeferredQueue(app);
        queue.add(ApiJsonRequest.create(ApiRequestHelper.buildApiUrl(1, "api", true), new JSONObject(),
                results::add, results::add));
    }

    @Test
    public void successfulEnvelopeReachesTheListener() throws Exception {
        send("{\"result\":{\"status\":1,\"errorcode\":0},\"data\":{\"x\":5}}");
        JSONObject response = (JSONObject) await(results);
        assertEquals(5, response.getJSONObject("data").getInt("x"));
        // The request body is sent with a JSON content type that declares UTF-8.
        assertEquals("application/json;charset=UTF-8", takeRequest().getHeader("Content-Type"));
    }

    @Test
    public void methodConstructorTakesANullBody() throws Exception {
        enqueueJson("{\"result\":{\"status\":1,\"errorcode\":0}}");
        // The method constructor accepts a null body for GET, and an envelope that holds only a
        // successful result still counts as success.
        VolleyQueueFactory.createDeferredQueue(app).add(new ApiJsonRequest(Request.Method.GET, host() + "api", null,
                results::add, results::add));
        assertTrue(await(results) instanceof JSONObject);
        assertEquals("GET", takeRequest().getMethod());
    }

    @Test
    public void failedEnvelopeBecomesServerErrorAndCodeFourToasts() throws Exception {
        // status 0 becomes a server error that carries msg as its message and copies the status
        // and errorcode.
        send("{\"result\":{\"status\":0,\"errorcode\":7,\"msg\":\"bad\"}}");
        StarbabaServerError error = (StarbabaServerError) await(results);
        assertEquals("bad", error.getMessage());
        assertEquals(0, error.getStatus());
        assertEquals(7, error.getErrorCode());

        // Even with status 1, errorcode 4 is an error, and it also shows its msg as a toast. The
        // sleep lets that toast be posted before the main looper is drained.
        send("{\"result\":{\"status\":1,\"errorcode\":4,\"msg\":\"登录过期\"}}");
        assertEquals(4, ((StarbabaServerError) await(results)).getErrorCode());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingResultOrUndecodableBodyIsParseError() throws Exception {
        // Valid JSON without a result object is a ParseError, just like a body that is not JSON at
        // all.
        send("{\"data\":{}}");
        assertTrue(await(results) instanceof ParseError);
        send("not json");
        assertTrue(await(results) instanceof ParseError);
    }

    @Test
    public void errorHandlerShowsTheTextForEachError() {
        // A server error that has a message shows that message and returns true; one without a
        // message falls back to net_work_error. Each Volley error type shows its own text, except
        // NetworkError, which shares net_work_error.
        StarbabaServerError serverError = new StarbabaServerError();
        serverError.setMessage("余额不足");
        assertTrue(NetErrorHandler.showErrorTip(app, (Exception) serverError));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        NetErrorHandler.showErrorTip(app, (Exception) new StarbabaServerError());
        assertEquals(app.getString(com.obraren.business.R.string.net_work_error), ShadowToast.getTextOfLatestToast());
        NetErrorHandler.showErrorTip(app, (Exception) new TimeoutError());
        assertEquals(app.getString(com.obraren.business.R.string.network_error_timeout_tips), ShadowToast.getTextOfLatestToast());
        NetErrorHandler.showErrorTip(app, (Exception) new ServerError());
        assertEquals(app.getString(com.obraren.business.R.string.network_error_server_error_tips), ShadowToast.getTextOfLatestToast());
        NetErrorHandler.showErrorTip(app, (Exception) new ParseError());
        assertEquals(app.getString(com.obraren.business.R.string.network_error_parse_error_tips), ShadowToast.getTextOfLatestToast());
        NetErrorHandler.showErrorTip(app, (Exception) new NetworkError());
        assertEquals(app.getString(com.obraren.business.R.string.net_work_error), ShadowToast.getTextOfLatestToast());
        // A non-network exception shows the given custom text and returns false. An argument that
        // is not an exception, or a null context, also returns false.
        assertFalse(NetErrorHandler.showErrorMessage(app, new IllegalStateException(), "自定义"));
        assertEquals("自定义", ShadowToast.getTextOfLatestToast());
        assertFalse(NetErrorHandler.showErrorTip(app, "not an exception"));
        assertFalse(NetErrorHandler.showErrorTip(null, (Exception) new TimeoutError()));
    }

    @Test
    public void cancelerCancelsAndSkipsNulls() {
        // cancelAll skips null entries in the list while still cancelling the wrapped request, and
        // cancelSafely accepts a canceler that wraps null.
        ApiJsonRequest request = ApiJsonRequest.create("http://127.0.0.1/", null, r -> { }, e -> { });
        RequestCanceler.cancelAll(new ArrayList<>(Arrays.asList(null, RequestCanceler.wrap(request))));
        assertTrue(request.isCanceled());
        RequestCanceler.cancelSafely(new RequestCanceler(null));
    }
}
