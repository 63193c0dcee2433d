/*
 * Converts the response of a DEK generation request for one appId and userId into a Result. A
 * failure produces IE1059 with the message, plus a severe log entry written after the listener is
 * told. A success gives the decoded JSON to
 * symmKeyManager.imsSymmKeyAction.handleGenerateDekResult and forwards the Result it returns.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.SymmetricKeyManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

/**
 * <b>功能描述:</b>生成DEK回调<br>
 */
public final class SymmKeyGenCallback  extends NetworkInterface.NetworkCallback {

    public final String appId;
    public final String userId;
    public final ResultListener listener;
    public final SymmetricKeyManager symmKeyManager;

    public SymmKeyGenCallback(SymmetricKeyManager symmKeyManager, ResultListener listener, String appId, String userId) {
        super();
        this.listener = listener;
        this.appId = appId;
        this.userId = userId;
        this.symmKeyManager = symmKeyManager;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1059",  msg);
        listener.handleResult(result);
        TaskHelpers.logAndDebug("生成DEK失败:",msg,IMSSdk.mLogger,Level.SEVERE,msg);
    }

    @Override
    public void onSucceed(Object response) {
        // The response must be a JSONObject; anything else makes this cast throw
        // ClassCastException, and the listener is not called.
        JSONObject root = decodeFilter((JSONObject) response);
        Result result = symmKeyManager.imsSymmKeyAction.handleGenerateDekResult(appId, userId, root);
        listener.handleResult(result);
    }


}
