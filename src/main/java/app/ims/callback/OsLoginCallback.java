/*
 * Handles the reply to a log-list request of the OS login manager. The filtered JSON is parsed by
 * imsOSLoginAction.parseLogList and its Result is passed to the listener. A failed request gives a
 * Result with code IE1043, which is then logged as severe.
 */
package app.ims.callback;

import app.task.TaskHelpers;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.OSLoginManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

public final class OsLoginCallback extends NetworkInterface.NetworkCallback {
    public final OSLoginManager loginManager;
    public final Result.ResultListener listener;

    public OsLoginCallback(OSLoginManager manager, Result.ResultListener resultListener) {
        this.loginManager = manager;
        this.listener = resultListener;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1043", msg);
        listener.handleResult(result);
        TaskHelpers.logAndDebug("获取Log失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject jsonObject = super.decodeFilter((JSONObject) response);
        // The parse outcome goes to the listener unchanged; no result ID check is made here.
        Result result = loginManager.imsOSLoginAction.parseLogList(jsonObject);
        listener.handleResult(result);
    }
}
