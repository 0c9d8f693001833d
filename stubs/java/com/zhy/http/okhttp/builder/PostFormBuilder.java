// Stand-in for okhttputils' PostFormBuilder (com.zhy.http.okhttp), written from its callers: form body, multipart when files are added.
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<String[]> fileParts = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileParts.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    /** Map keys are the file names, as in okhttputils. */
    public PostFormBuilder files(String key, Map<String, File> fileMap) {
        for (Map.Entry<String, File> e : fileMap.entrySet()) {
            addFile(key, e.getKey(), e.getValue());
        }
        return this;
    }

    @Override
    public Request buildRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue());
            }
            FileNameMap types = URLConnection.getFileNameMap();
            for (int i = 0; i < files.size(); i++) {
                String filename = fileParts.get(i)[1];
                String type = types.getContentTypeFor(filename);
                multi.addFormDataPart(fileParts.get(i)[0], filename,
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), files.get(i)));
            }
            body = multi.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }
}
