/*
 * Turns the outcome of a PC-binding request into a Result for the caller's listener. A transport
 * failure becomes a fixed IE1037 Result and a SEVERE log entry. A success reply is filtered by the
 * base class and parsed by SdkConfig.parseResultSafely.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.OSLoginManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import account.SdkConfig;
import app.task.TaskHelpers;

public final class BindPcCallback extends NetworkInterface.NetworkCallback {

    public final OSLoginManager osLoginManager;
    public final Result.ResultListener resultListener;

    public BindPcCallback(OSLoginManager osLoginManager, Result.ResultListener resultListener) {
        this.osLoginManager = osLoginManager;
        this.resultListener = resultListener;
    }

    @Override
    public void onFailed(String msg) {

        Result retResult = new Result("IE1037", msg);

            // The listener is told about the failure before the log call, so logging has no effect
            // on what the caller receives.
            resultListener.handleResult(retResult);

        TaskHelpers.logAndDebug("绑定PC失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {

        // The cast assumes the network layer delivers a JSONObject; any other type throws
        // ClassCastException here, and the listener is not called.
        JSONObject _jsonObject = super.decodeFilter((JSONObject) response);

        Result retResult = SdkConfig.parseResultSafely(_jsonObject);

        resultListener.handleResult(retResult);

    }
}
