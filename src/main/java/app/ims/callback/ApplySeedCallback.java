/*
 * Receives the network outcome of a seed application for one appId and userId and reports it
 * through a ResultListener. A failure yields an IE1030 result with the server message, delivered
 * before the severe log entry. A success decodes the JSON body, and
 * tokenManager.imsTokenAction.handleRequestSeedResult builds the Result from appId, userId and
 * that body.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.TokenManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

/**
 * <b>功能描述:</b>申请种子回调<br>
 */
public final class ApplySeedCallback extends NetworkInterface.NetworkCallback {
    public final ResultListener listener;
    public final TokenManager tokenManager;
    /**
     * Captured at construction so the success handler, which runs later, knows which application
     * and user the seed belongs to.
     */
    public final String appId;
    public final String userId;

    public ApplySeedCallback(TokenManager tokenManager, ResultListener listener, String appId, String userId) {
        this.tokenManager = tokenManager;
        this.listener = listener;
        this.appId = appId;
        this.userId = userId;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1030", msg);
        listener.handleResult(result);
        TaskHelpers.logAndDebug("申请种子失败:",msg,IMSSdk.mLogger,Level.SEVERE,msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject jsonData = decodeFilter((JSONObject) response);
        Result result = tokenManager.imsTokenAction.handleRequestSeedResult(appId, userId, jsonData);
        listener.handleResult(result);
    }


}
