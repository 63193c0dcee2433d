/*
 * Completes a certificate application. On network failure the listener gets an IE1028 result
 * carrying the server error code. On success the JSON reply, after decodeFilter, goes to the
 * certificate manager's imsCertAction, together with the appId and userId captured at
 * construction. The outcome of handleImportCertResult is handed straight to the listener.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import account.CollabCertClient;
import app.task.TaskHelpers;

public final class CertApplyCallback extends NetworkInterface.NetworkCallback {
    public final Result.ResultListener listener;
    public final CertManager certManager;
    /**
     * appId and userId identify whose certificate the reply is imported for. They are fixed when
     * the callback is built and never come from the server reply.
     */
    public final String appId;
    public final String userId;

    public CertApplyCallback(CertManager certManager,
                             Result.ResultListener listener,
                             String appId,
                             String userId) {
        this.certManager = certManager;
        this.listener = listener;
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    public void onFailed(String errorCode) {
        Result result = new Result("IE1028", errorCode);
        listener.handleResult(result);
        TaskHelpers.logFailure("申请证书失败:", errorCode, IMSSdk.mLogger, Level.SEVERE, errorCode);
    }

    @Override
    public void onSucceed(Object result) {
        JSONObject jsonObject = decodeFilter((JSONObject) result);

        CollabCertClient certAction = certManager.imsCertAction;
        String appId = this.appId;
        String userId = this.userId;
        Result handleImportCertResult = certAction.handleImportCertResult(appId, userId, jsonObject);
        listener.handleResult(handleImportCertResult);
    }
}
