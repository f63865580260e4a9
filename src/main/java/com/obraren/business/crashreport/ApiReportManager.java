/*
 * Keeps a bounded, in-memory log of recent API responses, server errors and network errors, each
 * stored as a type, URL and detail text.
 */
package com.obraren.business.crashreport;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 接口上报记录：保留最近的接口响应、服务端错误与网络错误
 */
public class ApiReportManager {
    private static final int MAX_REPORTS = 50;
    private static final ApiReportManager INSTANCE = new ApiReportManager();

    private final Deque<String> reports = new ArrayDeque<>();

    public static ApiReportManager getInstance() {
        return INSTANCE;
    }

    public void reportServerError(String url, String requestBody, JSONObject response) {
        // String concatenation renders a null body or response as "null" rather than failing.
        add("server_error", url, requestBody + "\n" + response);
    }

    public void reportResponse(String url, String requestBody, JSONObject response) {
        add("response", url, requestBody + "\n" + response);
    }

    public void reportVolleyError(String url, String message) {
        add("volley_error", url, message);
    }

    /**
     * Synchronized because ArrayDeque is not thread-safe and reports can come from any thread.
     */
    private synchronized void add(String type, String url, String detail) {
        // When 50 entries are held, the oldest is dropped before appending, so the deque never
        // exceeds 50.
        if (reports.size() == MAX_REPORTS) {
            reports.removeFirst();
        }
        reports.addLast(type + " " + url + "\n" + detail);
    }
}
