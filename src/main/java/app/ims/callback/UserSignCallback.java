/*
 * Handles the reply to a user-sign request. A network failure becomes an IE1026 result with the
 * server error code and is passed to TaskHelpers.logFailure at SEVERE. A success body goes through
 * decodeFilter and is handed to imsUserAction.signUser, whose Result goes to the listener
 * unchanged.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

public final class UserSignCallback extends NetworkInterface.NetworkCallback {
    public final UserManager userManager;
    public final Result.ResultListener listener;

    public UserSignCallback(UserManager userManager, Result.ResultListener listener) {
        this.userManager = userManager;
        this.listener = listener;
    }

    @Override
    public void onFailed(String errorCode) {
        Result result = new Result("IE1026", errorCode);
        listener.handleResult(result);
        TaskHelpers.logFailure("用户签约失败:", errorCode, IMSSdk.mLogger, Level.SEVERE, errorCode);
    }

    @Override
    public void onSucceed(Object result) {
        // The cast throws ClassCastException if the reply is not a JSONObject.
        JSONObject jsonObject = decodeFilter((JSONObject) result);
        Result newResult = userManager.imsUserAction.signUser(jsonObject);
        listener.handleResult(newResult);
    }
}
