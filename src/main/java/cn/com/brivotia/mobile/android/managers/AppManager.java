/*
 * Checks this app's version against the server by posting its package name, with apptype 2, to the
 * getSysAppVersion endpoint under IMSSdk.APP_NAME. The listener overload leaves response handling
 * to AppVersionCallback. The blocking overload evaluates the JSON reply with
 * VersionChecker.checkAppVersion.
 */
package cn.com.brivotia.mobile.android.managers;

import app.ims.callback.AppVersionCallback;

import app.task.TaskHelpers;

import account.VersionChecker;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 应用管理类
 *
 */
@Keep
public class AppManager {

    public VersionChecker imsAppAction;

    public AppManager(Context context) {
        imsAppAction = new VersionChecker(context);
    }

    /**
     * 对应用版本进行更新检测(异步)
     */
    public void checkIntegratorVersion(@NonNull Result.ResultListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // The package name comes from IMSSdk.mContext, not the constructor's context, so that
        // static context must be set before either check runs.
        params.put("apppack", IMSSdk.mContext.getPackageName());
        params.put("apptype", "2");
        IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/mobile/getSysAppVersion"),
                params, new AppVersionCallback(this, listener));
    }

    /**
     * 应用版本检测(同步)
     *
     * @return 结果 - 携带返回码与消息
     */

    public Result checkIntegratorVersion() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("apppack", IMSSdk.mContext.getPackageName());
            params.put("apptype", "2");
            JSONObject net = IMSSdk.networkInterface.httpPost(
                    "/".concat(IMSSdk.APP_NAME).concat("/mobile/getSysAppVersion"), params);
            return VersionChecker.checkAppVersion(net);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }
}
