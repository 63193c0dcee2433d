/*
 * Completes a front-auth signature once the network reply arrives. The filtered JSON goes to
 * SignManager2.finishFrontAuthSign with the user, document, content, sign type, timestamp, token
 * and Jointer captured at construction, and its Result is passed on. A failed request gives the
 * listener a Result with code IE1007 and is then logged as severe through TaskHelpers.logAndDebug.
 */
package app.ims.callback;

import app.task.TaskHelpers;
import account.SignManager2;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

public final class JointSignCallback extends NetworkInterface.NetworkCallback {
    public final Jointer jointer;
    public final Result.ResultListener listener;
    public final SignManager2 signProcessor;
    public final String userName;
    public final String documentId;
    public final byte[] content;
    public final int signType;
    /**
     * The timestamp and token are kept from the caller and sent unchanged to finishFrontAuthSign;
     * nothing here checks or refreshes them.
     */
    public final long timestamp;
    public final String token;

    public JointSignCallback(Result.ResultListener listener, SignManager2 signProcessor,
                      String userName, String documentId, byte[] content, int signType,
                      long timestamp, String token, Jointer jointer) {
        this.listener = listener;
        this.signProcessor = signProcessor;
        this.userName = userName;
        this.documentId = documentId;
        this.content = content;
        this.signType = signType;
        this.timestamp = timestamp;
        this.token = token;
        this.jointer = jointer;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1007", msg);
        listener.handleResult(result);
        // The listener is called before logging, so anything it does synchronously happens ahead
        // of the log entry.
        TaskHelpers.logAndDebug("签名失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject jsonObject = super.decodeFilter((JSONObject) response);
        Result result = signProcessor.finishFrontAuthSign
                (userName, documentId, content, signType
                        , timestamp, token, jsonObject, jointer);
        listener.handleResult(result);
    }
}
