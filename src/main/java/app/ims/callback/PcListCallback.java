/*
 * Reports the PC list fetched from the server. On success, the filtered reply is parsed by
 * DeviceAccountApi.parsePcList and that Result is forwarded. On failure, a fixed IE1040 Result
 * carrying the transport message is forwarded and the message is logged at SEVERE.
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

public final class PcListCallback extends NetworkInterface.NetworkCallback {

    public final OSLoginManager osLoginManager;
    public final Result.ResultListener resultListener;

    public PcListCallback(OSLoginManager osLoginManager, Result.ResultListener resultListener) {
        this.osLoginManager = osLoginManager;
        this.resultListener = resultListener;
    }

    @Override
    public void onFailed(String msg) {

        Result retResult = new Result("IE1040", msg);

        resultListener.handleResult(retResult);

        TaskHelpers.logAndDebug("获取密PCList失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {

        final JSONObject _jsonObject = super.decodeFilter((JSONObject) response);

        // Parsing depends only on the reply JSON; none of this callback's fields are passed in.
        Result retResult = DeviceAccountApi.parsePcList(_jsonObject);

        resultListener.handleResult(retResult);

    }
}
