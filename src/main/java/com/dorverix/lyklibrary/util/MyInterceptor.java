/*
 * Works as an OkHttp interceptor that logs at error level before and after proceeding, passes the
 * request on as it came, and returns the same response object it got.
 */
package com.dorverix.lyklibrary.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs every request (method, url, headers, text body) under the tag, and with showResponse also
 * the answer (code, url, text body); the bodies are copied, so the call goes on unchanged.
 */
public class MyInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public MyInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.e(tag, "request: " + request.method() + " " + request.url() + "\n" + request.headers());
        if (request.body() != null && isText(request.body().contentType())) {
            // Writing the body into a separate Buffer gives its text for the log; the bytes are
            // decoded as UTF-8 whatever charset the type names.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.e(tag, "requestBody: " + buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        if (showResponse) {
            Log.e(tag, "response: " + response.code() + " " + response.request().url());
            if (response.body() != null && isText(response.body().contentType())) {
                // peekBody copies at most 1024 * 1024 bytes, 1 MiB, leaving the real body unread
                // for the caller; a longer body is logged cut off.
                Log.e(tag, "responseBody: " + response.peekBody(1024 * 1024).string());
            }
        }
        return response;
    }

    /**
     * Binary bodies such as images are kept out of the log; e.g. "application/json; charset=utf-8"
     * matches on json, while "image/png" matches nothing.
     */
    private boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String s = type.toString();
        return type.type().equals("text") || s.contains("json") || s.contains("xml") || s.contains("html")
                || s.contains("x-www-form-urlencoded");
    }
}
