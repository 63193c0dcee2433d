/*
 * Builds a POST whose whole body is one string, an empty text/plain UTF-8 body by default, and
 * wraps it in a RequestCall; no headers are set.
 */
package com.fenratia.srpaas.common.http.okhttp.builder;

import com.fenratia.srpaas.common.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of one string body, plain text unless a media type is given.
 */
public class PostStringBuilder {
    private String url;
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        // Replaces the default type; the charset in the type decides how content is encoded.
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).post(RequestBody.create(content, mediaType)).build());
    }
}
