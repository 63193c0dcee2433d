/*
 * Completes a collaborative signature once the network reply arrives. The filtered JSON goes to
 * SignManager2.finishCollaborateSign with the user, document, content, sign type and Jointer
 * captured at construction, and the returned Result is passed to the listener. A failed request
 * yields a Result with code IE1007, which is handed to the listener and then logged as severe
 * through TaskHelpers.logAndDebug.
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

public final class SignJointerCallback extends NetworkInterface.NetworkCallback {
    /**
     * Each callback invocation sends this listener one Result, from whichever branch runs.
     */
    public final Result.ResultListener listener;
    public final SignManager2 signProcessor;
    public final String userName;
    public final String documentId;
    public final byte[] content;
    public final int signType;
    /**
     * The Jointer is not used here; it is only forwarded to finishCollaborateSign.
     */
    public final Jointer jointer;

    public SignJointerCallback(Result.ResultListener listener, SignManager2 signProcessor,
                                String userName, String documentId, byte[] content, int signType,
                                Jointer jointer) {
        this.listener = listener;
        this.signProcessor = signProcessor;
        this.userName = userName;
        this.documentId = documentId;
        this.content = content;
        this.signType = signType;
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
        JSONObject jsonObject = super.decodeFilter((JSONObject) response);
        Result result = signProcessor.finishCollaborateSign
                (userName, documentId, content, signType, jsonObject, jointer);
        listener.handleResult(result);
    }
}
