package com.fenratia.srpaas.common.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.fenratia.srpaas.common.http.okhttp.builder.PostFormBuilder;
import com.fenratia.srpaas.common.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry of the meeting SDK's HTTP calls over OkHttp: OkHttpUtils.post().url(..).params(..).build()
 * .execute(callback). Callbacks run on the main thread.
 */
public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient okHttpClient;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        okHttpClient = client != null ? client : new OkHttpClient();
    }

    /** Uses this client for every call; the first call of getInstance makes a default one. */
    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void deliver(Runnable runnable) {
        delivery.post(runnable);
    }

    /** A form POST (fields and files). */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** A POST of one string body. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
