/*
 * Sends a Request asynchronously through the shared OkHttpUtils client and routes every outcome
 * through Callback. Network failures, non-2xx codes and parse exceptions all become onError, and a
 * parsed body becomes onResponse, each posted to the main thread. The callback id is always 0.
 */
package com.fenratia.srpaas.common.http.okhttp.request;

import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request: execute sends it and hands the parsed answer, or the failure, to the callback
 * on the main thread. A status outside 2xx counts as a failure.
 */
public class RequestCall {
    private final Request request;
    /**
     * Connect timeout in milliseconds; 0 or less keeps the shared client's setting.
     */
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        OkHttpClient client = utils.getOkHttpClient();
        if (connTimeOut > 0) {
            // newBuilder shares the client's pool and dispatcher, so a per-call timeout leaves the
            // shared client unchanged.
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.deliver(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        final IOException e = new IOException("request failed , reponse's code is : " + response.code());
                        utils.deliver(() -> callback.onError(call, e, 0));
                        return;
                    }
                    // Parsing runs here on OkHttp's thread, before the hop to the main thread, so
                    // parseNetworkResponse must not touch the UI.
                    final Object result = callback.parseNetworkResponse(response, 0);
                    utils.deliver(() -> callback.onResponse(result, 0));
                } catch (final Exception e) {
                    utils.deliver(() -> callback.onError(call, e, 0));
                } finally {
                    // Closing in finally releases the connection on every path, including after
                    // the body has been read.
                    response.close();
                }
            }
        });
    }
}
