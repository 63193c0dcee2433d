/*
 * Reports the push ID fetched from the server. On success, the filtered reply is parsed by
 * DeviceAccountApi.parsePushId and that Result is forwarded. On failure, a fixed IE1039 Result
 * with the transport message is forwarded and the message is logged at SEVERE.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.OSLoginManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import account.DeviceAccountApi;
import app.task.TaskHelpers;

public final class PushIdCallback extends NetworkInterface.NetworkCallback {

    public final OSLoginManager osLoginManager;
    public final Result.ResultListener resultListener;

    public PushIdCallback(OSLoginManager osLoginManager, Result.ResultListener resultListener) {
        this.osLoginManager = osLoginManager;
        this.resultListener = resultListener;
    }

    @Override
    public void onFailed(String msg) {

        // The transport message becomes the Result's second argument, so the listener sees the raw
        // failure text next to the fixed code.
        Result retResult = new Result("IE1039", msg);

        resultListener.handleResult(retResult);

        TaskHelpers.logAndDebug("获取密PushID失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {

        JSONObject _jsonObject = super.decodeFilter((JSONObject) response);

        Result retResult = DeviceAccountApi.parsePushId(_jsonObject);

        resultListener.handleResult(retResult);
    }
}
