/*
 * Handles the reply to a user-unlock request. A network failure becomes an IE1049 result with the
 * server error code and is passed to TaskHelpers.logFailure at SEVERE. On success, the JSON after
 * decodeFilter and the userId fixed at construction go to imsUserAction.unlockUser, whose Result
 * the listener receives.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

public final class UserUnlockCallback extends NetworkInterface.NetworkCallback {
    public final UserManager userManager;
    public final Result.ResultListener listener;
    /**
     * Identifies the user to unlock. It comes from the caller, not from the server reply.
     */
    public final String userId;

    public UserUnlockCallback(UserManager userManager, Result.ResultListener listener, String userId) {
        this.userManager = userManager;
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void onFailed(String errorCode) {
        Result result = new Result("IE1049", errorCode);
        listener.handleResult(result);
        TaskHelpers.logFailure("用户解锁失败:", errorCode, IMSSdk.mLogger, Level.SEVERE, errorCode);
    }

    @Override
    public void onSucceed(Object result) {
        JSONObject jsonObject = decodeFilter((JSONObject) result);
        UserManager userManager = this.userManager;
        String userId = this.userId;
        Result newResult = userManager.imsUserAction.unlockUser(userId, jsonObject);
        listener.handleResult(newResult);
    }
}
