/*
 * Builds request parameter maps and reads JSON responses for device-account calls: push ID lookup,
 * device registration, PC list, PC binding and log queries. When a build method finds a required
 * argument empty, it logs the error, stores an IE1013 Result in the inherited lastResult field and
 * returns null, so callers must check for null and then read lastResult. Each parse method first
 * runs the inherited parseResult and returns any result whose ID is not "000000" unchanged; only
 * then does it read the payload. A JSON error becomes an IE1008 Result holding the raw response.
 * Registration also saves user details and, in collaborative mode, the OTP seed.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.task.TaskHelpers;
import app.util.CommonUtils2;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.otp.InfosecOTP;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceAccountApi extends SdkConfig {

    public DeviceAccountApi(Context context) {
        super(context);
    }

    /**
     * 处理请求结果
     */
    public static Result parsePushId(final JSONObject json) {
        try {
            // A non-"000000" result returns before pushId is read, so the payload fields are only
            // required on the success path; a success response lacking pushId or resultcode throws
            // and lands in the IE1008 branch.
            final Result resultBO = parseResult(json);
            if (!TextUtils.equals("000000", resultBO.getResultID())) {
                return resultBO;
            }

            final String pushID = json.getString("pushId");
            return new Result(json.getString("resultcode"), pushID);
        } catch (JSONException e) {
            final StringBuilder message = TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "获取pushID失败:JSON异常", e, "获取pushID失败:JSON异常");
            XLog.d(message.append(e).toString());
            // The IE1008 result carries the whole response text so the caller can see what failed
            // to parse.
            return new Result("IE1008", json.toString());
        }
    }

    public final HashMap buildPushIdParams(String username, String pushId) {
        // Both values must be non-empty, and null counts as empty; on failure the caller gets null
        // and must take the IE1013 error from lastResult.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pushId)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取pushID失败:参数不合法", new String[]{username, pushId});
            lastResult = TaskHelpers.logToResult(
                    new StringBuilder("获取pushID失败:参数不合法"),
                    Arrays.toString(new String[]{username, pushId}), "IE1013");
            return null;
        } else {
            final HashMap params = TaskHelpers.newPairMap("username", username, "pushid", pushId);
            // The device identifier is read from the SDK's global context, and every map built in
            // this class carries it under "imei".
            params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            return params;
        }
    }

    /**
     * 注册设备
     */
    public final HashMap buildDeviceRegisterParams(String username, String oldIMEI,
                                                   String bindCode, String pushId) {
        // All four arguments are required; an empty string is rejected the same way as null.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(oldIMEI)
                || TextUtils.isEmpty(bindCode) || TextUtils.isEmpty(pushId)) {
            IMSSdk.mLogger.log(Level.SEVERE, "设备注册失败:参数不合法",
                    new String[]{username, oldIMEI, bindCode, pushId});
            lastResult = TaskHelpers.logToResult(
                    new StringBuilder("设备注册失败:参数不合法"),
                    Arrays.toString(new String[]{username, oldIMEI, bindCode, pushId}), "IE1013");
            return null;
        } else {
            final HashMap params = TaskHelpers.newSingleMap("username", username);
            params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            params.put("oldimei", oldIMEI);
            params.put("val", bindCode);
            params.put("pushid", pushId);
            // In collaborative mode the public key for the alias username +
            // "_COLLABORATIVE_OTP_SEED" is sent; handleRegisterResult writes the seed under the
            // same alias, so both places must build it identically, e.g. "alice" gives
            // "alice_COLLABORATIVE_OTP_SEED".
            if (isCollaborative()) {
                final String alias = username.concat("_").concat("COLLABORATIVE_OTP_SEED");
                final InfosecOTP otp = new InfosecOTP();
                params.put("sm2pubkey", otp.getPubKey(alias));
            }
            // Device name, the OS release string prefixed with "Android " and the model are sent,
            // as buildBindPcParams also does.
            params.put("devicename", Build.DEVICE);
            params.put("deviceversion", "Android " + Build.VERSION.RELEASE);
            params.put("devicetype", Build.MODEL);
            return params;
        }
    }

    /**
     * 处理请求结果
     */
    public final Result handleRegisterResult(String username, JSONObject responseJson) {
        try {
            Result resultBO = parseResult(responseJson);
            if (!TextUtils.equals("000000", resultBO.getResultID())) {
                return resultBO;
            }

            // User details go to the per-user preferences from getPrefs; optString stores an empty
            // string when mobile or realname is missing, so these reads never throw.
            final SharedPreferences.Editor editor = getPrefs(username).edit();
            editor.putString("userName", username);
            editor.putString("mobileNo", responseJson.optString("mobile"));
            editor.putString("realName", responseJson.optString("realname"));
            editor.apply();
            if (isCollaborative()) {
                // getString throws when seed is absent, which jumps to the IE1008 branch after the
                // user details above have already been applied but before the user is added to
                // REGISTED_USERS.
                final String seed = responseJson.getString("seed");
                final String alias = username.concat("_").concat("COLLABORATIVE_OTP_SEED");
                final InfosecOTP otp = new InfosecOTP();
                otp.writeSeed(alias, seed, username);
            }

            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The stored set is copied into a new HashSet before adding, because a set returned by
            // getStringSet must not be modified in place; registering the same username again
            // leaves the set unchanged.
            final Set<String> set = prefs.getStringSet("REGISTED_USERS", null);
            final Set<String> s = new HashSet<>();
            if (null != set && set.size() > 0) {
                s.addAll(set);
            }
            s.add(username);
            prefs.edit().putStringSet("REGISTED_USERS", s).apply();
            // On success the Result carries only the result code, with no payload.
            return new Result(responseJson.getString("resultcode"));
        } catch (JSONException e) {
            final StringBuilder message = TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "设备注册失败:JSON异常", e, "设备注册失败:JSON异常");
            XLog.d(message.append(e).toString());
            return new Result("IE1008", responseJson.toString());
        }
    }

    /**
     * 获取pc端列表
     */
    public final HashMap buildPcListParams(String username) {
        // Only username is required.
        if (TextUtils.isEmpty(username)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取PCList失败:参数不合法", new String[]{username});
            lastResult = TaskHelpers.logToResult(
                    new StringBuilder("获取PCList失败:参数不合法"),
                    Arrays.toString(new String[]{username}), "IE1013");
            return null;
        } else {
            final HashMap params = TaskHelpers.newSingleMap("username", username);
            params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            return params;
        }
    }

    /**
     * 处理请求结果
     */
    public static Result parsePcList(JSONObject json) {
        try {
            final Result resultBO = parseResult(json);
            if (!TextUtils.equals("000000", resultBO.getResultID())) {
                return resultBO;
            }

            // getJSONArray throws if pcList is missing or not an array, giving IE1008; on success
            // the array is returned serialized as a JSON string.
            final JSONArray jsonArray = json.getJSONArray("pcList");
            return new Result(json.getString("resultcode"), jsonArray.toString());
        } catch (JSONException e) {
            final StringBuilder message = TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "获取PCList失败:JSON异常", e, "获取PCList失败:JSON异常");
            XLog.d(message.append(e).toString());
            return new Result("IE1008", json.toString());
        }
    }

    /* 构建请求参数 */
    public final HashMap buildBindPcParams(
            String username, String pcname,
            String pcimei, String bindcode) {
        // All four values are required; the map pairs the PC's name, identifier and bind code with
        // this device's identifier and descriptors.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pcname)
                || TextUtils.isEmpty(pcimei) || TextUtils.isEmpty(bindcode)) {
            IMSSdk.mLogger.log(Level.SEVERE, "绑定PC失败:参数不合法",
                    new String[]{username, pcname, pcimei, bindcode});
            lastResult = TaskHelpers.logToResult(
                    new StringBuilder("绑定PC失败:参数不合法"),
                    Arrays.toString(new String[]{username, pcname, pcimei, bindcode}), "IE1013");
            return null;
        } else {
            final HashMap params = TaskHelpers.newSingleMap("username", username);
            params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            params.put("pcname", pcname);
            params.put("pcimei", pcimei);
            params.put("bindcode", bindcode);
            params.put("devicename", Build.DEVICE);
            params.put("deviceversion", "Android " + Build.VERSION.RELEASE);
            params.put("devicetype", Build.MODEL);
            return params;
        }
    }

    /**
     * 查询日志
     */
    public final HashMap buildLogParams(
            String username, String pcimei) {
        // Only username is checked; pcimei is passed on as given, even when empty, though both
        // values appear in the logged error text.
        if (TextUtils.isEmpty(username)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取Log失败:参数不合法", new String[]{username});
            lastResult = TaskHelpers.logToResult(
                    new StringBuilder("获取Log失败:参数不合法"),
                    Arrays.toString(new String[]{username, pcimei}), "IE1013");
            return null;
        } else {
            final HashMap params = TaskHelpers.newPairMap("username", username, "pcimei", pcimei);
            params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            return params;
        }
    }

    /**
     * 处理请求结果
     */
    public static Result parseLogList(JSONObject json) {
        try {
            final Result resultBO = parseResult(json);
            if (!TextUtils.equals("000000", resultBO.getResultID())) {
                return resultBO;
            }

            // Same shape as parsePcList, but the payload is the logList array serialized to a
            // string.
            final JSONArray jsonArray = json.getJSONArray("logList");
            return new Result(json.getString("resultcode"), jsonArray.toString());
        } catch (JSONException e) {
            final StringBuilder message = TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "设备注册失败:JSON异常", e, "设备注册失败:JSON异常");
            XLog.d(message.append(e).toString());
            return new Result("IE1008", json.toString());
        }
    }
}
