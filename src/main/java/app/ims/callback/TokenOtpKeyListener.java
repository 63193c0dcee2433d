/*
 * Requests an OTP key update once a prior step succeeds. On result ID "000000" it asks
 * imsTokenAction to build the seed request parameters from keyName and keyValue and posts them to
 * the server. The reply is handled by an UpdateSeedCallback that holds this listener. If the
 * parameters cannot be built, it reports imsTokenAction.lastResult instead, and any other prior
 * result is forwarded unchanged.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.TokenManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.HashMap;

public final class TokenOtpKeyListener implements Result.ResultListener {
    public final TokenManager tokenManager;
    public final String keyName;
    public final String keyValue;
    public final Result.ResultListener callback;

    public TokenOtpKeyListener(TokenManager tokenManager,
                               Result.ResultListener callback,
                               String keyName,
                               String keyValue) {
        this.tokenManager = tokenManager;
        this.keyName = keyName;
        this.keyValue = keyValue;
        this.callback = callback;
    }

    @Override
    public void handleResult(Result result) {
        boolean resultOK = TextUtils.equals("000000", result.getResultID());
        if (resultOK) {
            HashMap params = tokenManager.imsTokenAction.buildRequestSeedParams(keyName, keyValue);
            if (null == params) {
                callback.handleResult(tokenManager.imsTokenAction.lastResult);
            } else {
                // The path is prefixed with the application name, so a name of "demo" gives
                // "/demo/otp/updateOptKey".
                String url = "/"
                        .concat(IMSSdk.APP_NAME)
                        .concat("/otp/updateOptKey");
                NetworkInterface.NetworkCallback networkCallback = new UpdateSeedCallback(this);
                IMSSdk.networkInterface.httpPost(url, params, networkCallback);
            }
        } else {
            callback.handleResult(result);
        }
    }
}
