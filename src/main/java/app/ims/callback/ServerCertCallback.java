/*
 * Handles the reply to a server encryption-certificate request. A network failure becomes an
 * IE1029 result carrying the server error code and is passed to TaskHelpers.logFailure at SEVERE.
 * A success body goes through decodeFilter and then to imsCertAction.handleEncCertResult, whose
 * Result the listener receives as is.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

public final class ServerCertCallback extends NetworkInterface.NetworkCallback {
    public final CertManager certManager;
    public final Result.ResultListener listener;

    public ServerCertCallback(CertManager certManager, Result.ResultListener listener) {
        this.certManager = certManager;
        this.listener = listener;
    }

    @Override
    public void onFailed(String errorCode) {
        Result result = new Result("IE1029", errorCode);
        // The listener is notified before the failure is logged.
        listener.handleResult(result);
        TaskHelpers.logFailure("获取服务器加密证书失败:", errorCode, IMSSdk.mLogger, Level.SEVERE, errorCode);
    }

    @Override
    public void onSucceed(Object result) {
        JSONObject jsonObject = decodeFilter((JSONObject) result);
        CertManager certManager = this.certManager;
        Result handleEncCertResult = certManager.imsCertAction.handleEncCertResult(jsonObject);
        listener.handleResult(handleEncCertResult);
    }
}
