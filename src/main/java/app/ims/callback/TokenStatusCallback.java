/*
 * Handles the token status reply. A network failure reaches the listener as an IE1029 result with
 * the server error code and is passed to TaskHelpers.logFailure at SEVERE. A success body goes
 * through decodeFilter and is converted by imsTokenAction.handleStatusResult into the Result the
 * listener gets.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.TokenManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

public final class TokenStatusCallback extends NetworkInterface.NetworkCallback {
    public final TokenManager tokenManager;
    public final Result.ResultListener listener;

    public TokenStatusCallback(TokenManager tokenManager, Result.ResultListener listener) {
        this.tokenManager = tokenManager;
        this.listener = listener;
    }

    @Override
    public void onFailed(String errorCode) {
        Result result = new Result("IE1029", errorCode);
        // The listener is told before the log call runs.
        listener.handleResult(result);
        TaskHelpers.logFailure("获取状态失败:", errorCode, IMSSdk.mLogger, Level.SEVERE, errorCode);
    }

    @Override
    public void onSucceed(Object result) {
        JSONObject jsonObject = decodeFilter((JSONObject) result);

        Result newResult = tokenManager.imsTokenAction.handleStatusResult(jsonObject);

        listener.handleResult(newResult);
    }
}
