/*
 * Handles the reply to a user-lock request. A network failure becomes an IE1027 result carrying
 * the server error code and is passed to TaskHelpers.logFailure at SEVERE. On success, the JSON
 * after decodeFilter and the userId fixed at construction go to imsUserAction.lockUser, whose
 * Result is passed to the listener.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

public final class UserLockCallback extends NetworkInterface.NetworkCallback {
    public final UserManager userManager;
    public final Result.ResultListener listener;
    /**
     * Identifies which user the lock applies to. It comes from the caller, not from the server
     * reply.
     */
    public final String userId;

    public UserLockCallback(UserManager userManager, Result.ResultListener listener, String userId) {
        this.userManager = userManager;
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void onFailed(String errorCode) {
        Result result = new Result("IE1027", errorCode);
        listener.handleResult(result);
        TaskHelpers.logFailure("用户锁定失败:", errorCode, IMSSdk.mLogger, Level.SEVERE, errorCode);
    }

    @Override
    public void onSucceed(Object result) {
        JSONObject jsonObject = decodeFilter((JSONObject) result);
        UserManager userManager = this.userManager;
        String userId = this.userId;
        Result newResult = userManager.imsUserAction.lockUser(userId, jsonObject);

        listener.handleResult(newResult);
    }
}
