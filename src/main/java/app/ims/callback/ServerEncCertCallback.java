/*
 * Handles the response of a server encryption certificate request for one appId, userId and
 * certId. A failure reports IE1029 with the message, the same ID the status query uses, and is
 * logged as severe after the listener is told. A success passes the decoded JSON with all three
 * IDs to certManager.imsCertAction.handleCollabDecryptResult and forwards its Result.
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
 * <b>功能描述:</b>获取服务器加密证书回调<br>
 */
public final class ServerEncCertCallback extends NetworkInterface.NetworkCallback {
    public final CertManager certManager;
    public final ResultListener listener;
    public final String appId;
    public final String userId;
    public final String certId;

    /**
     * The listener comes last in this constructor, unlike the sibling callbacks where it follows
     * the manager, so arguments must be given in this order.
     */
    public ServerEncCertCallback(CertManager certManager, String appId, String userId, String certId, ResultListener listener) {
        this.certManager = certManager;
        this.listener = listener;
        this.appId = appId;
        this.userId = userId;
        this.certId = certId;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1029", msg);
        listener.handleResult(result);
        TaskHelpers.logAndDebug("获取服务器加密证书失败:",msg,IMSSdk.mLogger,Level.SEVERE,msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject root = decodeFilter((JSONObject) response);
        Result result = certManager.imsCertAction.handleCollabDecryptResult(appId, userId, certId,root);
        listener.handleResult(result);
    }

}
