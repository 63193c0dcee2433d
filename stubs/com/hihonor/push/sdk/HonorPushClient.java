// Stand-in for the Honor push SDK (not served): there is no Honor push service here; init only
// records that the app asked for push (and whether it wanted the token at once).
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;
    private boolean autoInitToken;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitToken) {
        this.context = context.getApplicationContext();
        this.autoInitToken = autoInitToken;
    }
}
