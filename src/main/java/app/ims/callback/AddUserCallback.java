/*
 * Handles the server reply to an add-user request. A network failure becomes an IE1007 result
 * carrying the server error code, and it is written to both XLog and the SDK logger. A success
 * body is passed through the inherited decodeFilter and then to UserAccountService.addUser, whose
 * Result goes to the listener unchanged.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.logging.Level;

import org.json.JSONObject;

import account.UserAccountService;

public final class AddUserCallback extends NetworkInterface.NetworkCallback {
    public final UserManager userManager;
    public final Result.ResultListener listener;

    public AddUserCallback(UserManager userManager, Result.ResultListener listener) {
        this.userManager = userManager;
        this.listener = listener;
    }

    @Override
    public void onFailed(String errorCode) {
        // The server's error code becomes the result description. The listener hears of the
        // failure before either log call runs.
        Result result = new Result("IE1007", errorCode);
        listener.handleResult(result);
        XLog.d("添加新用户失败：".concat(errorCode));
        IMSSdk.mLogger.log(Level.SEVERE, "用户添加失败:".concat(errorCode));
    }

    @Override
    public void onSucceed(Object result) {
        // The cast throws ClassCastException if the network layer delivers anything other than a
        // JSONObject.
        JSONObject jsonObject = decodeFilter((JSONObject) result);
        Result newResult = UserAccountService.addUser(jsonObject);
        listener.handleResult(newResult);
    }
}
