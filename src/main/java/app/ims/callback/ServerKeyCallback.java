/*
 * Handles the server public-key reply that precedes a collaborative certificate request. A failure
 * is reported to the listener as IE1028 with the server error code, and then logged. On success,
 * the JSON after decodeFilter is handed to certManager.collaborateP10 along with the stored appId,
 * userId and alias. collaborateP10 also receives the listener, so this class does not answer the
 * listener itself on that path.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

public final class ServerKeyCallback extends NetworkInterface.NetworkCallback {
    public final CertManager certManager;
    public final String appId;
    public final String userId;
    public final String alias;
    public final Result.ResultListener listener;

    public ServerKeyCallback(CertManager certManager,
                             String appId,
                             String userId,
                             String alias,
                             Result.ResultListener listener) {
        this.certManager = certManager;
        this.appId = appId;
        this.userId = userId;
        this.alias = alias;
        this.listener = listener;
    }

    @Override
    public void onFailed(String errorCode) {
        Result result = new Result("IE1028", errorCode);
        listener.handleResult(result);
        TaskHelpers.logFailure("获取服务器公钥失败:", errorCode, IMSSdk.mLogger, Level.SEVERE, errorCode);
    }

    @Override
    public void onSucceed(Object result) {
        JSONObject jsonObject = decodeFilter((JSONObject) result);
        String appId = this.appId;
        String userId = this.userId;
        // alias is passed through unchanged from construction, including null.
        certManager.collaborateP10(appId, userId, alias, jsonObject, listener);
    }

}
