/*
 * Finishes a server-side P10 generation. The userId and certId captured at construction are passed
 * with the filtered reply to imsCertAction.handleCollabCertResult, and its Result is forwarded. A
 * transport failure gives IE1028, the same code CollaborateCertCallback2 uses, and a SEVERE log
 * entry.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

public final class ServerP10Callback extends NetworkInterface.NetworkCallback {

    public final CertManager certManager;
    public final Result.ResultListener resultListener;
    public final String userId;
    public final String certId;

    public ServerP10Callback(CertManager certManager, Result.ResultListener resultListener, String userId, String certId) {
        this.certManager = certManager;
        this.resultListener = resultListener;
        this.userId = userId;
        this.certId = certId;
    }

    @Override
    public void onFailed(String msg) {
        // Because IE1028 is shared with CollaborateCertCallback2, a listener cannot tell from the
        // code alone which of the two P10 paths failed; only the message and the log text differ.
        final Result retResult = new Result("IE1028", msg);

        resultListener.handleResult(retResult);

        TaskHelpers.logAndDebug("服务端产生P10（优化）失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject _jsonObject = super.decodeFilter((JSONObject) response);

        Result retResult = certManager.imsCertAction.handleCollabCertResult(userId, certId, _jsonObject);

        resultListener.handleResult(retResult);
    }
}
