package com.fenratia.srpaas.common.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of a RequestCall: parseNetworkResponse turns the response into T on OkHttp's thread, then
 * onResponse or onError runs on the main thread.
 */
public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
