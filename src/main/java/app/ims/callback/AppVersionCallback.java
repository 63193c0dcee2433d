/*
 * Handles the network outcome of an app version check and turns it into a Result for the caller's
 * listener. A failure becomes an IE1041 result that carries the message and is then logged as
 * severe. A success passes the decoded JSON to appManager.imsAppAction.checkAppVersion and
 * forwards whatever Result it returns.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.AppManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

/**
 * <b>功能描述:</b>检查应用版本回调<br>
 */
public final class AppVersionCallback extends NetworkInterface.NetworkCallback {
    public final AppManager appManager;
    public final ResultListener listener;

    public AppVersionCallback(AppManager appManager, ResultListener listener) {
        this.appManager = appManager;
        this.listener = listener;
    }

    @Override
    public void onFailed(String msg) {
        // The listener is told first and logging comes after, so the caller still gets the IE1041
        // result if the logging step throws.
        Result result = new Result("IE1041", msg);
        listener.handleResult(result);
        TaskHelpers.logAndDebug("检查APP版本失败:",msg, IMSSdk.mLogger,Level.SEVERE,msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject jsonData = decodeFilter((JSONObject) response);
        Result result = appManager.imsAppAction.checkAppVersion(jsonData);
        listener.handleResult(result);
    }
}
