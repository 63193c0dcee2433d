/*
 * Completes a token-based signature once the network reply arrives. The filtered JSON goes to
 * SignManager2.finishSignWithToken along with the user, document, content, sign type, timestamp,
 * token and Jointer stored at construction, and the returned Result goes to the listener. A failed
 * request instead yields a Result with code IE1007, which is handed to the listener and then
 * logged as severe.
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

public final class JointSignFallbackCallback extends NetworkInterface.NetworkCallback {
    public final Jointer jointer;
    public final Result.ResultListener listener;
    public final SignManager2 signProcessor;
    public final String userName;
    public final String documentId;
    public final byte[] content;
    public final int signType;
    public final long timestamp;
    /**
     * The token and timestamp are only carried through to finishSignWithToken; this class never
     * reads them itself.
     */
    public final String token;

    public JointSignFallbackCallback(Result.ResultListener listener, SignManager2 signProcessor,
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
        TaskHelpers.logAndDebug("签名失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {
        // A response that is not a JSONObject throws ClassCastException here, so neither
        // finishSignWithToken nor the listener runs.
        JSONObject jsonObject = super.decodeFilter((JSONObject) response);
        Result result = signProcessor.finishSignWithToken
                (userName, documentId, content, signType
                        , timestamp, token, jsonObject, jointer);
        listener.handleResult(result);
    }
}
