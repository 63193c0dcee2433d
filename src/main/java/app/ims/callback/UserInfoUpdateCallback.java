/*
 * Completes a user-info update. On a successful reply, the email, real name and mobile number
 * captured at construction are stored in the user's SharedPreferences, and the listener gets a
 * Result built from the reply. A non-success result ID is forwarded unchanged and nothing is
 * stored. A JSON error becomes IE1008, and a transport failure becomes IE1049.
 */
package app.ims.callback;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.UserManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

import account.SdkConfig;
import app.task.TaskHelpers;

public final class UserInfoUpdateCallback extends NetworkInterface.NetworkCallback {

    public final UserManager userManager;
    public final Result.ResultListener resultListener;
    public final String userId;
    public final String email;
    public final String realName;
    public final String mobileNo;

    public UserInfoUpdateCallback(UserManager userManager, Result.ResultListener resultListener, String userId, String email, String realName, String mobileNo) {
        this.userManager = userManager;
        this.resultListener = resultListener;
        this.userId = userId;
        this.email = email;
        this.realName = realName;
        this.mobileNo = mobileNo;
    }

    @Override
    public void onFailed(String msg) {

        Result retResult = new Result("IE1049", msg);

        resultListener.handleResult(retResult);

        TaskHelpers.logAndDebug("用户信息更新失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {

        JSONObject _jsonObject = super.decodeFilter((JSONObject) response);

        SdkConfig userAction = userManager.imsUserAction;

        Result retResult;
        try {
            // parseResult can throw JSONException, which the catch below turns into IE1008
            // carrying the raw reply text.
            retResult = SdkConfig.parseResult(_jsonObject);
            // Only the exact ID "000000" counts as success; TextUtils.equals also accepts a null
            // ID without throwing and treats it as a failure.
            if (!TextUtils.equals("000000", retResult.getResultID())) {
                XLog.d("更新信息失败：" + retResult.getResultID());
            } else {
                // Persist the updated user details locally
                SharedPreferences.Editor editor = userAction.getPrefs(userId).edit();
                editor.putString("email", email);
                editor.putString("mobileNo", mobileNo);
                editor.putString("realName", realName);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the listener may run before the write completes.
                editor.apply();
                // The preferences are already written at this point, so if the reply lacks
                // resultcode, getString throws and the listener gets IE1008 while the new values
                // stay stored.
                retResult = new Result(_jsonObject.getString("resultcode"));
                // Removing resultcode changes the reply itself, so the description holds only the
                // other fields; for example, {"resultcode":"X","a":1} gives code X and description
                // {"a":1}.
                _jsonObject.remove("resultcode");
                retResult.setResultDesc(_jsonObject.toString());
                XLog.d("更新信息成功");
            }
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logAndStartMessage(IMSSdk.mLogger, Level.SEVERE, "更新信息失败:JSON异常", e,
                    "更新信息失败:JSON异常：").append(e).toString());
            retResult = new Result("IE1008", _jsonObject.toString());
        }

        resultListener.handleResult(retResult);
    }
}
