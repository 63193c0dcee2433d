/*
 * Completes a seed update by reading all of its state from a TokenOtpKeyListener: that object's
 * callback receives the outcome, and its tokenManager, keyName and keyValue drive the success
 * handling. A failure reports IE1030 with the message before a severe log entry. A success passes
 * keyName, keyValue and the decoded JSON to imsTokenAction.handleRequestSeedResult.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

/**
 * <b>功能描述:</b>更新种子回调<br>
 */
public final class UpdateSeedCallback extends NetworkInterface.NetworkCallback {

    public final TokenOtpKeyListener context;

    public UpdateSeedCallback(TokenOtpKeyListener context ) {
        this.context = context;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1030", msg);
        this.context.callback.handleResult(result);
        TaskHelpers.logAndDebug("更新种子失败:",msg,IMSSdk.mLogger,Level.SEVERE,msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject jsonData = decodeFilter((JSONObject) response);
        Result result = this.context.tokenManager.imsTokenAction.handleRequestSeedResult(this.context.keyName, context.keyValue, jsonData);
        this.context.callback.handleResult(result);
    }

}
