package com.fenratia.srpaas.common.http.okhttp.callback;

import com.google.gson.Gson;

/** Reads the response text as JSON with Gson. */
public class JsonGenericsSerializator implements IGenericsSerializator {
    private final Gson gson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }
}
