// Stand-in for okhttputils' PostStringBuilder (com.zhy.http.okhttp), written from its callers: posts the content with its media type.
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public Request buildRequest() {
        // Null content posts an empty body; okhttputils rejects null content.
        return new Request.Builder().url(url).post(RequestBody.create(mediaType, content == null ? "" : content)).build();
    }
}
