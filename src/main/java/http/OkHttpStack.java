/*
 * Lets Volley send its requests through OkHttp and turns each response into the Apache
 * HttpResponse that HttpStack requires. performRequest derives a client with the request's timeout
 * and copies the headers. It maps the Volley method and body through setMethod and runs the call
 * synchronously. Then it copies the status, body stream and headers back.
 */
package http;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley 的 HttpStack，请求经 OkHttp 发出
 */
public class OkHttpStack implements HttpStack {
    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Volley's single timeout applies to connect, read and write alike; newBuilder shares the
        // base client's connection pool and settings.
        int timeout = request.getTimeoutMs();
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // Request headers go first and additional ones after; addHeader appends, so a name present
        // in both maps is sent twice.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setMethod(builder, request);

        // execute blocks the calling Volley thread; the response stays open because its body
        // stream is handed to Volley through the entity.
        Response response = callClient.newCall(builder.build()).execute();
        BasicHttpResponse httpResponse = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), response.code(), response.message()));
        ResponseBody body = response.body();
        if (body != null) {
            BasicHttpEntity entity = new BasicHttpEntity();
            entity.setContent(body.byteStream());
            // An unknown length arrives as -1 and is passed to the entity unchanged.
            entity.setContentLength(body.contentLength());
            MediaType type = body.contentType();
            if (type != null) {
                entity.setContentType(type.toString());
            }
            httpResponse.setEntity(entity);
        }
        for (int i = 0; i < response.headers().size(); i++) {
            httpResponse.addHeader(response.headers().name(i), response.headers().value(i));
        }
        return httpResponse;
    }

    private static void setMethod(okhttp3.Request.Builder builder, Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            // The legacy method sends a POST when getBody returns bytes and a GET when it returns
            // null.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), postBody));
                } else {
                    builder.get();
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                // POST, PUT and PATCH go through body, which turns a null Volley body into an
                // empty one, because OkHttp rejects these methods without a body.
                builder.post(body(request));
                break;
            case Request.Method.PUT:
                builder.put(body(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE have no builder shortcut, so they are set by name with no
                // body.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(body(request));
                break;
            default:
                // Any other method code fails the request with IllegalStateException.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody body(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        // MediaType.parse returns null for a content type it cannot parse, and the body is then
        // sent without a type.
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
    }
}
