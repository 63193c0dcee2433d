/*
 * Bridges the P10 step of certificate collaboration to the next step. A failure reports IE1028
 * with the message, then logs it as severe. A success builds no Result here: the decoded JSON is
 * passed to certManager.collaborateCert together with the listener, so reporting to the caller
 * rests with that call.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

/**
 * <b>功能描述:</b>协同P10回调<br>
 */
public final class CollaborateP10Callback extends NetworkInterface.NetworkCallback {
    public final CertManager certManager;
    public final String appId;
    public final String userId;
    public final ResultListener listener;

    public CollaborateP10Callback(CertManager certManager, ResultListener listener, String appId, String userId) {
        this.certManager = certManager;
        this.appId = appId;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1028", msg);
        listener.handleResult(result);
        TaskHelpers.logAndDebug("协同P10失败:",msg,IMSSdk.mLogger,Level.SEVERE,msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject root = decodeFilter((JSONObject) response);
        // Of the network callbacks here, this is the only success handler that does not call the
        // listener directly.
        certManager.collaborateCert(appId,userId,root,listener);
    }
}
