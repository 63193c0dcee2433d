/*
 * Links the network layer to the user manager for one user's request. The userId fixed at
 * construction is the only request data this callback keeps, and on success it is handed with the
 * filtered reply to imsUserAction.updateEmail.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

/**
 * Callback for an email update (updateUserEmail). Failure uses IE1049, the same code
 * UserInfoUpdateCallback uses. Success passes whatever updateEmail returns to the listener.
 */
public final class UserActionCallback extends NetworkInterface.NetworkCallback {

    public final UserManager userManager;
    public final Result.ResultListener resultListener;
    public final String userId;

    public UserActionCallback(UserManager userManager, Result.ResultListener resultListener, String userId) {
        this.userManager = userManager;
        this.resultListener = resultListener;
        this.userId = userId;
    }

    @Override
    public void onFailed(String msg) {

        // The failure Result carries the transport message as its second field; the log line below
        // records the same message at SEVERE after the listener has been told.
        Result retResult = new Result("IE1049", msg);

        resultListener.handleResult(retResult);

        TaskHelpers.logAndDebug("用户信息更新失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {
        // Every callback here applies the base-class decodeFilter to the reply before use. The
        // cast throws ClassCastException if the response is not a JSONObject.
        JSONObject _jsonObject = super.decodeFilter((JSONObject) response);

        Result retResult = userManager.imsUserAction.updateEmail(userId, _jsonObject);

        resultListener.handleResult(retResult);
    }
}
