// Stand-in for okhttputils' StringCallback (com.zhy.http.okhttp), written from its callers.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

public abstract class StringCallback {
    /** Runs on the calling thread before the request is sent. */
    public void onBefore(Request request, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
