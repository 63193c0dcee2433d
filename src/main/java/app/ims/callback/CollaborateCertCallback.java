/*
 * Converts the network outcome of a certificate collaboration for one appId and userId into a
 * Result. On failure the listener receives IE1028 with the message, and the failure is then logged
 * as severe. On success, certManager.imsCertAction.handleCollabCertResult handles the decoded JSON
 * and its Result is forwarded unchanged. Its handling matches CertActionCallback step for step.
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
 * <b>功能描述:</b>协同证书回调<br>
 */
public final class CollaborateCertCallback extends NetworkInterface.NetworkCallback {
    public final CertManager certManager;
    public final ResultListener listener;
    public final String appId;
    public final String userId;

    public CollaborateCertCallback(CertManager certManager, ResultListener listener, String appId, String userId) {
        this.certManager = certManager;
        this.listener = listener;
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1028", msg);
        listener.handleResult(result);
        TaskHelpers.logAndDebug("协同证书失败:",msg,IMSSdk.mLogger,Level.SEVERE,msg);
    }

    @Override
    public void onSucceed(Object response) {
        // A response that is not a JSONObject makes this cast throw ClassCastException, and the
        // listener is then never called.
        JSONObject root = decodeFilter((JSONObject) response);
        Result result = certManager.imsCertAction.handleCollabCertResult(appId, userId, root);
        listener.handleResult(result);
    }
}
