/*
 * Converts the response of a certificate status query for one certId into a Result for the
 * listener. On failure the listener gets IE1029 with the message, before a severe log entry. On
 * success the decoded JSON and certId go to certManager.imsCertAction.handleCertStatusResult,
 * whose Result is forwarded as is.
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
 * <b>功能描述:</b>证书状态查询回调<br>
 */
public final class CertStatusCallback extends NetworkInterface.NetworkCallback {
    public final CertManager certManager;
    public final ResultListener listener;
    public final String certId;

    public CertStatusCallback(CertManager certManager, ResultListener listener, String certId) {
        this.certManager = certManager;
        this.listener = listener;
        this.certId = certId;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1029", msg);
        listener.handleResult(result);
        TaskHelpers.logAndDebug("获取状态失败:",msg,IMSSdk.mLogger,Level.SEVERE,msg);
    }

    @Override
    public void onSucceed(Object response) {
        // Unlike the collaboration callbacks, only certId is passed to the handler along with the
        // body.
        JSONObject root = decodeFilter((JSONObject) response);
        Result result = certManager.imsCertAction.handleCertStatusResult(certId, root);
        listener.handleResult(result);
    }


}
