/*
 * Collects url, headers, form fields and files, then build() chooses the body: a url-encoded form
 * when no file was added, otherwise a multipart form with the fields followed by each file as
 * application/octet-stream. The maps keep insertion order, so fields and parts go out in the order
 * they were added. The request is wrapped in a RequestCall that sends it.
 */
package com.fenratia.srpaas.common.http.okhttp.builder;

import com.fenratia.srpaas.common.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of form fields, as multipart when files are added.
 */
public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Display filename of each file part, keyed like files; addFile fills both maps together so
     * that build can look one up from the other.
     */
    private final Map<String, String[]> fileNames = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            // Repeated calls merge, and a later value for the same key replaces the earlier one.
            this.params.putAll(params);
        }
        return this;
    }

    public PostFormBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.put(name, new String[]{filename});
        files.put(name, file);
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null values are sent as empty strings.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                multipart.addFormDataPart(e.getKey(), fileNames.get(e.getKey())[0],
                        RequestBody.create(e.getValue(), MediaType.parse("application/octet-stream")));
            }
            body = multipart.build();
        }
        // url must be set before build, since Request.Builder needs one.
        Request request = new Request.Builder().url(url).headers(Headers.of(headers)).post(body).build();
        return new RequestCall(request);
    }
}
