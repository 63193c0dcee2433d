/*
 * Turns the response of an attach signature verification request into a Result for the listener. A
 * failure becomes IE1042 with the message, followed by a severe log entry. A success parses the
 * decoded JSON through SdkConfig.parseResultSafely, with no manager involved.
 */
package app.ims.callback;

import account.SdkConfig;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

import java.util.logging.Level;

import org.json.JSONObject;

/**
 * <b>功能描述:</b>attach验签回调<br>
 */
public final class AttachSignCallback extends NetworkInterface.NetworkCallback {
    public final SignManager signManager;
    public final ResultListener listener;

    public AttachSignCallback(SignManager signManager, ResultListener listener) {
        this.signManager = signManager;
        this.listener = listener;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1042", msg);
        listener.handleResult(result);

        // String.concat throws on a null msg, but the listener has already received its result by
        // this point.
        IMSSdk.mLogger.log(Level.SEVERE, "attach验签失败:".concat(msg));
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject root = decodeFilter((JSONObject) response);
        Result result = SdkConfig.parseResultSafely(root);
        listener.handleResult(result);
    }
}
