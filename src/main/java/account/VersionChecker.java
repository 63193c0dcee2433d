/*
 * Checks whether the server reports a newer app version. After the shared success check, it
 * compares "version" with the installed versionCode. A newer version returns a success Result
 * carrying a download address made from the network host plus "appurl"; otherwise it returns
 * IE1017.
 */
package account;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.task.TaskHelpers;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionChecker extends SdkConfig {
    public VersionChecker(Context context) {
        super(context);
    }

    public static Result checkAppVersion(JSONObject responseData) {
        try {
            Result result = SdkConfig.parseResult(responseData);
            if (!TextUtils.equals("000000", result.getResultID())) {
                return result;
            }
            // getInt requires "version"; a missing or non-numeric value goes to the JSONException
            // branch.
            int versionCode = responseData.getInt("version");
            PackageManager packageManager = IMSSdk.mContext.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(IMSSdk.mContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Strictly greater: a server value of 12 against installed 12 gives IE1017, and 13
            // gives the update result.
            if (versionCode > packageInfo.versionCode) {
                // The host and appurl are joined directly with no separator added. For example,
                // host "H" with appurl "/app.apk" gives "H/app.apk".
                return new Result("000000", IMSSdk.networkInterface.getExactHost().concat(responseData.getString("appurl")));
            }
            return new Result("IE1017");
        } catch (JSONException e2) {
            StringBuilder sb = new StringBuilder();
            sb.append(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "检查APP版本失败:JSON异常", e2, "检查APP版本失败:JSON异常"));
            sb.append(e2);
            XLog.d(sb.toString());
            // Any JSON error, including a missing resultcode, version or appurl, becomes IE1008
            // with the raw JSON.
            return new Result("IE1008", responseData.toString());
        }
    }
}
