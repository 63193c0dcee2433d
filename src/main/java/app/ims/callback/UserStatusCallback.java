/*
 * Handles the reply to a user-status request. A network failure reaches the listener as an IE1049
 * result carrying the server error code and is then passed to TaskHelpers.logFailure at SEVERE. A
 * success body goes through decodeFilter and is converted by imsUserAction.getStatus into the
 * listener's Result.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

public final class UserStatusCallback extends NetworkInterface.NetworkCallback {
    public final UserManager userManager;
    public final Result.ResultListener listener;

    public UserStatusCallback(UserManager userManager, Result.ResultListener listener) {
        this.userManager = userManager;
        this.listener = listener;
    }

    @Override
    public void onFailed(String errorCode) {
        // The result description is the raw error code from the network layer.
        Result result = new Result("IE1049", errorCode);
        listener.handleResult(result);
        TaskHelpers.logFailure("用户状态获取失败:", errorCode, IMSSdk.mLogger, Level.SEVERE, errorCode);
    }

    @Override
    public void onSucceed(Object result) {
        JSONObject jsonObject = decodeFilter((JSONObject) result);
        Result newResult = userManager.imsUserAction.getStatus(jsonObject);
        listener.handleResult(newResult);
    }
}
