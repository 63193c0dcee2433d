/*
 * Completes a device-registration request for one user. The userId captured at construction is
 * paired with the filtered server reply and given to imsOSLoginAction.handleRegisterResult, and
 * its Result goes straight to the listener. A transport failure yields IE1043 instead and is
 * logged at SEVERE.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.OSLoginManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

import app.task.TaskHelpers;

public final class DeviceRegisterCallback extends NetworkInterface.NetworkCallback {

    public final OSLoginManager osLoginManager;
    public final Result.ResultListener resultListener;
    public final String userId;

    public DeviceRegisterCallback(OSLoginManager osLoginManager, Result.ResultListener resultListener, String userId) {
        this.osLoginManager = osLoginManager;
        this.resultListener = resultListener;
        this.userId = userId;
    }

    @Override
    public void onFailed(String msg) {

        Result retResult = new Result("IE1043", msg);

        resultListener.handleResult(retResult);

        TaskHelpers.logAndDebug("设备注册失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {

        JSONObject _jsonObject = super.decodeFilter((JSONObject) response);

        // The Result is forwarded unchanged, so handleRegisterResult alone decides whether the
        // registration is reported as a success or a failure.
        Result retResult = osLoginManager.imsOSLoginAction.handleRegisterResult(userId, _jsonObject);

        resultListener.handleResult(retResult);
    }
}
