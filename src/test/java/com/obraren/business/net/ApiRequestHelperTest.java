/*
 * Checks how ApiRequestHelper builds request URLs, how the host saved in NetConfig selects the
 * environment, test and page hosts, how the common device parameters and their hashes are formed,
 * and how parameters are wrapped in the request envelope.
 */
package com.obraren.business.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;

import app.link.AppConfig;
import debug.DebugMode;
import testing.ServerTestBase;

public class ApiRequestHelperTest extends ServerTestBase {
    @Test
    public void urlsUseTheConfiguredHostOnlyForRealRequests() {
        String host = host();
        // With true the URL uses the configured host and shandle=0; with false it uses
        // AppConfig.apiHost and shandle=1. Example: funid 57 and service quPush give host +
        // "quPush/common?funid=57&shandle=0&handle=0&rd=" followed by digits.
        assertTrue(ApiRequestHelper.buildApiUrl(57, "quPush", true)
                .matches(java.util.regex.Pattern.quote(host + "quPush/common?funid=57&shandle=0&handle=0&rd=") + "\\d+"));
        assertTrue(ApiRequestHelper.buildApiUrl(57, "quPush", false).startsWith(AppConfig.apiHost + "quPush/common?funid=57&shandle=1&handle=0&rd="));
        // The host, the service and the path are joined in that order: "h/" + "svc" + "/p".
        assertTrue(ApiRequestHelper.buildUrlWithPath("h/", "/p", "svc", true).startsWith("h/svc/p?shandle=0&handle=0&rd="));
        assertEquals(AppConfig.envHost, ApiRequestHelper.getEnvBaseUrl(true));
        // A URL that already has an rd parameter is returned unchanged, and page URLs add
        // ispage=2.
        assertEquals("x&rd=1", ApiRequestHelper.appendRdParam("x&rd=1"));
        assertTrue(ApiRequestHelper.buildPageApiUrl(3, "m").startsWith(host + "m/common?funid=3&ispage=2&rd="));
    }

    @Test
    public void savedHostPicksEnvironmentAndPageHost() {
        // Saving the test API host maps the environment base to the test gift host, turns on
        // isTestEnv and switches the H5 host to the staging one. Saving the dev host makes it its
        // own environment base, while the test base stays the test API host.
        NetConfig.getInstance().saveHost("http://test.api.example/");
        assertEquals("http://test.api.example/", NetConfig.getInstance().getHost());
        assertEquals("http://test.gift.example/", ApiRequestHelper.getEnvBaseUrl(true));
        assertTrue(ApiRequestHelper.isTestEnv());
        assertEquals("http://staging.cdn-host.example/", ApiRequestHelper.getH5Host(app));
        NetConfig.getInstance().saveHost("http://dev.api.example/");
        assertEquals("http://dev.api.example/", ApiRequestHelper.getEnvBaseUrl(true));
        assertEquals("http://test.api.example/", ApiRequestHelper.getTestBaseUrl(true));
        assertFalse(ApiRequestHelper.isTestEnv());
        assertFalse(ApiRequestHelper.getH5Host(app).equals("http://staging.cdn-host.example/"));
    }

    @Test
    public void commonParamsCarrySignatureAndDeviceHash() throws Exception {
        JSONObject params = ApiRequestHelper.buildCommonParams(app, true);
        String deviceId = params.getString("phoneid");
        assertEquals(Build.MODEL, params.getString("phone"));
        assertEquals("android", params.getString("platform"));
        assertEquals(AppConfig.productId, params.getString("prdid"));
        byte[] sha = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes("UTF-8"));
        // signatureD is the SHA-256 of phoneid in hex. %064x keeps the leading zeros that
        // BigInteger drops, so both sides compare at 64 characters.
        assertEquals(String.format("%064x", new BigInteger(1, sha)), params.getString("signatureD"));
        // deviceno is the MD5 of "prdid=…&phoneid=…&timestamp=…&key=…" built from the returned
        // values, compared as 32-character zero-padded hex.
        String signed = "prdid=" + AppConfig.productId + "&phoneid=" + deviceId + "&timestamp="
                + params.getLong("timestamp") + "&key=DEVICE_SIGN_KEY_PLACEHOLDER";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), params.getString("deviceno"));
        // getCommonParams leaves out phoneid, and a null context yields an empty object.
        assertFalse(ApiRequestHelper.getCommonParams(app).has("phoneid"));
        assertEquals(0, ApiRequestHelper.buildCommonParams(null, true).length());
    }

    @Test
    public void debugDeviceNumberOverridesTheDeviceId() {
        com.obraren.business.utils.PreferenceStore store = com.obraren.business.utils.PreferenceStore.getInstance(app);
        // While debug mode is on, the stored EDIT_DEVICE_NUMBER is returned as the device id;
        // after setDebug(false) the same stored value is no longer returned.
        store.putString("EDIT_DEVICE_NUMBER", "dev-42");
        store.commit();
        assertEquals("dev-42", ApiRequestHelper.getDeviceId(app));
        DebugMode.setDebug(false);
        assertFalse("dev-42".equals(ApiRequestHelper.getDeviceId(app)));
    }

    @Test
    public void wrapsParamsInTheEnvelope() throws Exception {
        JSONObject data = new JSONObject().put("k", 1);
        // false gives handle 0 and shandle 1 with the parameters nested under data; wrapHeadParams
        // nests the common parameters under phead.
        JSONObject wrapped = ApiRequestHelper.wrapJsonParams(data, false);
        assertEquals(0, wrapped.getInt("handle"));
        assertEquals(1, wrapped.getInt("shandle"));
        assertEquals(1, wrapped.getJSONObject("data").getInt("k"));
        assertTrue(ApiRequestHelper.wrapHeadParams(app).getJSONObject("phead").has("deviceno"));
    }
}
