/*
 * Receives the network reply of a collaborative sign step and hands it to
 * SignManager2.finishCollaborateSign, together with the user, document, content, sign type and
 * Jointer captured at construction. A failure becomes a Result with code IE1007 and goes to the
 * listener. It is then logged to both the SDK logger and XLog.
 */
package app.ims.callback;

import account.SignManager2;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.logging.Level;

import org.json.JSONObject;

/**
 * HashSign的Jointer情形
 */
public final class HashJointSignCallback extends NetworkInterface.NetworkCallback {
    public final Result.ResultListener listener;
    public final SignManager2 signProcessor;
    /**
     * These caller inputs are held unchanged until the reply arrives, then passed as they are to
     * finishCollaborateSign; content is the caller's own array reference, not a copy.
     */
    public final String userName;
    public final String documentId;
    public final byte[] content;
    public final int signType;
    public final Jointer jointer;

    public HashJointSignCallback(Result.ResultListener listener, SignManager2 signProcessor,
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
        IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + msg);
        XLog.d("HashSign签名失败:" + msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject jsonObject = super.decodeFilter((JSONObject) response);
        // Whatever Result finishCollaborateSign returns, success or not, goes to the listener
        // unchanged.
        Result result = signProcessor.finishCollaborateSign
                (userName, documentId, content, signType, jsonObject, jointer);
        listener.handleResult(result);
    }
}
