/*
 * Completes a certificate collaboration request for one appId and userId by converting the network
 * outcome into a Result. A failure reports IE1028 with the message and logs it as severe after the
 * listener is told. A success hands the decoded JSON to
 * certManager.imsCertAction.handleCollabCertResult and forwards its Result unchanged.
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
 * <b>功能描述:</b>证书协同回调<br>
 */
public final class CertActionCallback extends NetworkInterface.NetworkCallback {

    public final CertManager certManager;
    public final ResultListener listener;
    public final String appId;
    public final String userId;

    public CertActionCallback(CertManager certManager, ResultListener listener, String appId, String userId) {
        super();
        this.certManager = certManager;
        this.listener = listener;
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1028", msg);
        listener.handleResult(result);
        TaskHelpers.logAndDebug("协同证书失败:",msg,IMSSdk.mLogger, Level.SEVERE,msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject root = decodeFilter((JSONObject) response);
        // appId and userId come from the constructor, which ties the response to the request this
        // instance was created for.
        Result result = certManager.imsCertAction.handleCollabCertResult(appId, userId, root);
        listener.handleResult(result);
    }


}
