/*
 * Handles the reply to a raw signature verification. The filtered JSON is parsed by the sign
 * manager's imsSignAction.parseResultSafely and the Result goes to the listener. A failed request
 * yields a Result with code IE1042, which is given to the listener and then logged as severe.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

public final class RawVerifyCallback extends NetworkInterface.NetworkCallback {
    public final SignManager signManager;
    public final Result.ResultListener listener;

    public RawVerifyCallback(SignManager signManager, Result.ResultListener listener) {
        this.signManager = signManager;
        this.listener = listener;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1042", msg);
        listener.handleResult(result);
        IMSSdk.mLogger.log(Level.SEVERE, "raw验签失败:" + msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject jsonObject = super.decodeFilter((JSONObject) response);
        // The Result is forwarded without any check of its ID.
        Result result = signManager.imsSignAction.parseResultSafely(jsonObject);
        listener.handleResult(result);
    }
}
