// Stand-in for the vivo push SDK (not served): there is no vivo push service here, so the
// registration token is this install's own id, made once and kept in the app's preferences.
package com.vivo.push.ups;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class VUpsManager {
    private static final VUpsManager INSTANCE = new VUpsManager();
    private boolean pushOn;

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    public void turnOnPush(Context context, UPSTurnCallback callback) {
        pushOn = true;
        callback.onResult(new CodeResult(0));
    }

    /** Answers code 0 with the token once push is on, else code 1 with none. */
    public void registerToken(Context context, UPSRegisterCallback callback) {
        if (!pushOn) {
            callback.onResult(new TokenResult(1, null));
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        callback.onResult(new TokenResult(0, token));
    }
}
