/*
 * Handles the reply to a collaborative P10 request. A failure yields an IE1028 Result and a SEVERE
 * log line. On success, the filtered JSON and the request and cert ids captured at construction go
 * to CertManager.collaborateCertByServer.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

public final class CollaborateCertCallback2 extends NetworkInterface.NetworkCallback {

    public final CertManager certManager;
    public final String requestId;
    public final String certId;
    public final Result.ResultListener resultListener;

    public CollaborateCertCallback2(CertManager certManager, Result.ResultListener resultListener, String requestId, String certId) {
        this.certManager = certManager;
        this.requestId = requestId;
        this.certId = certId;
        this.resultListener = resultListener;
    }

    @Override
    public void onFailed(String msg) {
        Result retResult = new Result("IE1028", msg);

        resultListener.handleResult(retResult);

        TaskHelpers.logAndDebug("协同P10失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject _jsonObject = super.decodeFilter((JSONObject) response);

        // The listener is not called directly here; it is passed to collaborateCertByServer, so
        // any report on success comes from that call rather than from this class.
        certManager.collaborateCertByServer(requestId, certId, _jsonObject, resultListener);
    }
}
