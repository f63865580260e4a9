/*
 * Sends a page_view event and then an ad_click event through AdStatistics.execUpload. It expects
 * that only the ad event reaches the ad operation path, with its JSON nested under data.data, and
 * that the server saw exactly one request.
 */
package com.obraren.vipgift.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;

import testing.ServerTestBase;

public class AdStatisticsTest extends ServerTestBase {
    @Test
    public void onlyAdEventsAreUploaded() throws Exception {
        enqueueJson("{\"result\":{\"status\":1,\"errorcode\":0}}");
        AdStatistics statistics = new AdStatistics();
        statistics.execUpload(app, "page_view", new JSONObject().put("n", 1));
        statistics.execUpload(app, "ad_click", new JSONObject().put("n", 2));
        RecordedRequest request = takeRequest();
        assertTrue(request.getPath().startsWith("/hh-ad-service/api/ad/operation?"));
        assertEquals(2, bodyOf(request).getJSONObject("data").getJSONObject("data").getInt("n"));
        assertEquals(1, server.getRequestCount());
    }
}
