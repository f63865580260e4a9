/*
 * Checks that the notification switch is stored in PreferenceStore under SHOW_NOTIFICATION and
 * read back, and that a queue built by createQueue records its traffic, so that one request leaves
 * exactly one row in the transaction provider.
 */
package com.obraren.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.obraren.business.utils.PreferenceStore;

import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;
import org.junit.Test;

import testing.ServerTestBase;

public class NetDebugInterceptorHolderTest extends ServerTestBase {
    @Test
    public void notificationSwitchIsPersistedAndDebugQueuesRecordTraffic() throws Exception {
        NetDebugInterceptorHolder holder = NetDebugInterceptorHolder.getInstance(app);
        assertFalse(holder.isNotificationEnabled());
        holder.setNotificationEnabled(true);
        assertTrue(PreferenceStore.getInstance(app).getBoolean("SHOW_NOTIFICATION", false));
        assertTrue(holder.isNotificationEnabled());
        holder.setNotificationEnabled(false);

        enqueueJson("{\"result\":{\"status\":1,\"errorcode\":0}}");
        BlockingQueue<JSONObject> results = queue();
        // This is createQueue rather than the deferred queue used elsewhere, and it is stopped at
        // the end of the test.
        RequestQueue queue = VolleyQueueFactory.createQueue(app, 1);
        queue.add(ApiJsonRequest.create(server.url("/debug").toString(), new JSONObject(), results::add, e -> { }));
        await(results);
        // One request sent through the queue must give exactly one recorded transaction; the
        // cursor is closed before the queue stops.
        Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://com.idiom.city.chuck.provider/transaction"), null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        queue.stop();
    }
}
