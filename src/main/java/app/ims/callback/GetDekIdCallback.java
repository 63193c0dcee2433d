/*
 * Converts the response of a DEK ID request for one appId and userId into a Result for the
 * listener. A failure produces IE1060 with the message and is logged as severe once the listener
 * has been told. A success hands the decoded JSON to
 * symmKeyManager.imsSymmKeyAction.handleGetDekIdResult and forwards the Result it returns.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.SymmetricKeyManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

/**
 * <b>功能描述:</b>获取DEKID回调<br>
 */
public final class GetDekIdCallback  extends NetworkInterface.NetworkCallback {

    public final ResultListener listener;
    public final SymmetricKeyManager symmKeyManager;
    public final String appId;
    public final String userId;

    public GetDekIdCallback(SymmetricKeyManager symmKeyManager, ResultListener listener, String appId, String userId) {
        this.listener = listener;
        this.symmKeyManager = symmKeyManager;
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1060", msg);
        listener.handleResult(result);
        TaskHelpers.logAndDebug("获取DEKID失败:",msg,IMSSdk.mLogger,Level.SEVERE,msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject root = decodeFilter((JSONObject) response);
        // appId and userId, fixed at construction, tell the handler which application and user the
        // response belongs to.
        Result result = symmKeyManager.imsSymmKeyAction.handleGetDekIdResult(appId, userId, root);
        listener.handleResult(result);
    }
}
