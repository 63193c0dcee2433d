/*
 * Reads the whole body as text; subclasses implement only onError and onResponse.
 */
package com.fenratia.srpaas.common.http.okhttp.callback;

import okhttp3.Response;

/** The body as text. */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
