/*
 * Turns server JSON replies for account operations (signing, locking, unlocking, status, e-mail
 * update, sign-code requests and adding users) into Result objects, and builds the request
 * parameter maps for those same operations. Each build method checks its inputs. On bad input it
 * returns null and stores an IE1013 result in lastResult; otherwise it returns a HashMap that
 * carries either the user name or a uid. Signing and e-mail update work in two steps: the builder
 * stashes values with putValue, and after a 000000 reply the matching handler reads them back from
 * pendingValues and writes them into that user's preferences. Each handler returns the parsed
 * result unchanged on any other code, and maps JSON errors to IE1008 with the raw reply as its
 * description.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * lastResult, pendingValues, putValue, parseResult, getPrefs and isCollaborative are not declared
 * here and come from SdkConfig or its ancestors, so the state shared between builders and handlers
 * lives there.
 */
public final class UserAccountService extends SdkConfig {


    public UserAccountService(Context context) {
        super(context);
    }


    //签约用户
    public final Result signUser(JSONObject object) {

        try {
            Result result = parseResult(object);

            String resultCode = result.getResultID();
            if (!TextUtils.equals("000000", resultCode)) {
                XLog.d("签约失败：" + resultCode);
                return result;
            }

            // Precondition: buildSignUserParams must have run first on this same instance, because
            // it is the only code here that stores USER_NAME and TATTED_CODE.
            String userName = (String) pendingValues.get("USER_NAME");

            String signCode = (String) pendingValues.get("TATTED_CODE");

            // Profile fields use optString/optInt, so a missing field is stored as an empty string
            // or 0 rather than aborting the sign-up.
            SharedPreferences.Editor editor = getPrefs(userName).edit();
            editor.putString("userName", userName);
            editor.putString("signCode", signCode);
            editor.putString("mobileNo", object.optString("mobile"));
            editor.putString("realName", object.optString("realname"));
            editor.putString("email", object.optString("email"));
            editor.putInt("isCertEnable", object.optInt("iscert"));
            editor.putInt("isTokenEnable", object.optInt("istoken"));
            editor.putInt("keyLength", object.optInt("keylength"));
            editor.putString("algorithm", object.optString("algorithm"));
            editor.apply();

            //协作签约，返回有种子seed，需要导入种子
            if (isCollaborative() && object.has("seed")) {
                // The store alias is the user name plus a fixed suffix, e.g. "alice" gives
                // "alice_COLLABORATIVE_OTP_SEED". It is the same alias buildSignUserParams uses
                // for getPubKey, so the seed and the public key sent earlier stay paired.
                String seed = object.getString("seed");
                InfosecOTP otp = new InfosecOTP();
                otp.writeSeed(userName.concat("_").concat("COLLABORATIVE_OTP_SEED"), seed, userName);
            }

            // 将userName加入注册用户列表
            SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(context);
            Set<String> users = prefs2.getStringSet("REGISTED_USERS", null);
            // Android forbids changing the set that getStringSet returns, so the names are copied
            // into a fresh set. For example, stored {"alice"} plus "bob" is saved as
            // {"alice","bob"}, and signing "alice" again leaves the set unchanged.
            Set<String> newUsers = new HashSet<>();
            if (users != null && users.size() > 0)
                newUsers.addAll(users);
            newUsers.add(userName);
            prefs2.edit().putStringSet("REGISTED_USERS", newUsers).apply();

            XLog.d("签约成功");
            // The code comes from the raw "resultcode" field; if that field is absent, getString
            // throws and the catch below returns IE1008.
            return new Result(object.getString("resultcode"));
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "签约失败:JSON异常", e, "签约失败:JSON异常：").append(e).toString());
            // Every handler here uses this pattern: a JSON failure yields IE1008 with the reply's
            // current text as the description.
            return new Result("IE1008", object.toString());
        }
    }

    //用户解锁
    public final Result unlockUser(String userName, JSONObject object) {

        try {
            Result result = parseResult(object);

            String resultCode = result.getResultID();
            if (!TextUtils.equals("000000", resultCode)) {
                XLog.d("解锁失败：" + resultCode);
                return result;
            }

            // Only the local USER_LOCKED flag is cleared; lockUser sets the same key to true.
            SharedPreferences.Editor editor = getPrefs(userName).edit();
            editor.putBoolean("USER_LOCKED", false);
            editor.apply();

            XLog.d("解锁成功");
            return new Result(object.getString("resultcode"));
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "解锁失败:JSON异常", e, "解锁失败:JSON异常：").append(e).toString());
            return new Result("IE1008", object.toString());
        }
    }

    //获取用户状态
    public final Result getStatus(JSONObject object) {

        try {
            Result result = parseResult(object);

            String resultCode = result.getResultID();
            if (!TextUtils.equals("000000", resultCode)) {
                XLog.d("获取状态失败：" + resultCode);
                return result;
            }

            Result result1 = new Result(object.getString("resultcode"));
            // This mutates the caller's JSONObject, so the description holds every field except
            // the code. For example, {"resultcode":"000000","a":"x"} gives the description
            // {"a":"x"}.
            object.remove("resultcode");
            result1.setResultDesc(object.toString());
            XLog.d("获取状态成功");
            return result1;
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "获取状态失败:JSON异常", e, "获取状态失败:JSON异常：").append(e).toString());
            return new Result("IE1008", object.toString());
        }
    }

    //用户锁定
    public final Result lockUser(String userName, JSONObject object) {

        try {
            Result result = parseResult(object);

            String resultCode = result.getResultID();
            if (!TextUtils.equals("000000", resultCode)) {
                XLog.d("锁定用户失败：" + resultCode);
                return result;
            }

            SharedPreferences.Editor editor = getPrefs(userName).edit();
            editor.putBoolean("USER_LOCKED", true);
            editor.apply();

            XLog.d("锁定用户成功");
            return new Result(object.getString("resultcode"));
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "锁定失败:JSON异常", e, "锁定失败:JSON异常：").append(e).toString());
            return new Result("IE1008", object.toString());
        }
    }

    //更新邮箱
    public final Result updateEmail(String userName, JSONObject object) {
        try {

            Result result = parseResult(object);

            String resultCode = result.getResultID();
            if (!TextUtils.equals("000000", resultCode)) {
                XLog.d("更新邮箱失败：" + resultCode);
                return result;
            }

            SharedPreferences.Editor editor = getPrefs(userName).edit();
            // Reads the address that buildEmailParams stored with putValue, not anything from the
            // reply, so that builder must run first.
            String email = (String) pendingValues.get("email");
            editor.putString("email", email);
            editor.apply();

            Result r = new Result(object.getString("resultcode"));
            // As in getStatus, resultcode is stripped from the caller's object before the
            // remaining fields become the description.
            object.remove("resultcode");
            r.setResultDesc(object.toString());
            XLog.d("更新邮箱成功");
            return r;
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "更新邮箱失败:JSON异常", e, "更新邮箱失败:JSON异常：").append(e).toString());
            return new Result("IE1008", object.toString());
        }
    }

    //获取签约码
    public static Result getSignCode(JSONObject object) {

        try {
            // Returns whatever parseResult gives, success or failure, with no local state change.
            return parseResult(object);
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "获取签约码失败:JSON异常", e, "获取签约码失败:JSON异常：").append(e).toString());
            return new Result("IE1008", object.toString());
        }
    }

    //增加新用户
    public static Result addUser(JSONObject object) {
        try {
            Result result = parseResult(object);

            String resultCode = result.getResultID();
            if (!TextUtils.equals("000000", resultCode)) {
                XLog.d("添加新用户失败：" + resultCode);
                return result;
            }

            // A 000000 reply without a "uid" field throws here and ends as IE1008; on success the
            // uid becomes the result's description.
            String uid = object.getString("uid");
            XLog.d("添加新用户成功");
            return new Result(object.getString("resultcode"), uid);
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "添加新用户失败:JSON异常", e, "添加新用户失败:JSON异常：").append(e).toString());
            return new Result("IE1008", object.toString());
        }
    }

    //用户解锁
    public final HashMap buildUnlockParams(String userName, String unlockCode) {

        //检查参数
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(unlockCode)) {
            // Invalid input returns null and leaves an IE1013 result in lastResult, so callers
            // must check for null before sending.
            IMSSdk.mLogger.log(Level.SEVERE, "解锁失败:参数不合法", new String[]{userName, unlockCode});
            lastResult = TaskHelpers.logToResult(new StringBuilder("解锁失败:参数不合法"), Arrays.toString(new String[]{userName, unlockCode}), "IE1013");
            return null;
        }

        HashMap params = TaskHelpers.newPairMap("username", userName, "locktrade", unlockCode);
        String imei = CommonUtils2.getDeviceIdentifier(IMSSdk.mContext);
        params.put("imei", imei);

        return params;
    }

    //锁定
    public final HashMap buildLockParams(String userName) {
        //检查参数
        if (TextUtils.isEmpty(userName)) {
            // Same null-plus-IE1013 contract as buildUnlockParams.
            IMSSdk.mLogger.log(Level.SEVERE, "锁定失败:参数不合法", new String[]{userName});
            lastResult = TaskHelpers.logToResult(new StringBuilder("锁定失败:参数不合法"), Arrays.toString(new String[]{userName}), "IE1013");
            return null;
        }

        HashMap params = TaskHelpers.newSingleMap("username", userName);
        String imei = CommonUtils2.getDeviceIdentifier(IMSSdk.mContext);
        params.put("imei", imei);

        return params;
    }

    //获取用户状态
    public final HashMap buildStatusParams(String userName) {
        //检查参数
        if (TextUtils.isEmpty(userName)) {
            // Unlike the other builders, this one passes the bare user name to the logger instead
            // of an array.
            IMSSdk.mLogger.log(Level.SEVERE, "获取状态失败:参数不合法", userName);
            lastResult = TaskHelpers.logToResult(new StringBuilder("获取状态失败:参数不合法"), userName, "IE1013");
            return null;
        }

        HashMap params = TaskHelpers.newSingleMap("username", userName);
        String imei = CommonUtils2.getDeviceIdentifier(IMSSdk.mContext);
        params.put("imei", imei);

        return params;
    }

    //签约
    public final HashMap buildSignUserParams(String userName, String signCode) {

        //检查参数
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(signCode)) {
            IMSSdk.mLogger.log(Level.SEVERE, "签约失败:参数不合法", new String[]{userName, signCode});
            lastResult = TaskHelpers.logToResult(new StringBuilder("签约失败:参数不合法"), Arrays.toString(new String[]{userName, signCode}), "IE1013");
            return null;
        }

        // Stored for signUser, which reads them back under the same keys once the server confirms.
        putValue("USER_NAME", userName);
        putValue("TATTED_CODE", signCode);

        HashMap params = new HashMap();

        params.put("username", userName);
        params.put("tattedcode", signCode);

        //协作模式发送公钥
        if (isCollaborative()) {
            InfosecOTP otp = new InfosecOTP();
            // In collaborative mode the request also carries the public key for the user's seed
            // alias, so the server can answer with a seed that signUser imports.
            params.put("sm2pubkey", otp.getPubKey(userName.concat("_").concat("COLLABORATIVE_OTP_SEED")));
        }

        params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));

        return params;
    }


    //更新邮箱
    public final HashMap buildEmailParams(String userName, String uid, String email) {

        //检查参数
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(uid)) {
            IMSSdk.mLogger.log(Level.SEVERE, "邮箱更新失败:参数不合法", new String[]{userName, uid});
            lastResult = TaskHelpers.logToResult(new StringBuilder("邮箱更新失败:参数不合法"), Arrays.toString(new String[]{userName, uid}), "IE1013");
            return null;
        }

        HashMap params = new HashMap();

        // A non-empty uid wins: only "uid" is sent, with no username or imei. The user name path
        // adds the device identifier.
        if (TextUtils.isEmpty(uid)) {
            params.put("username", userName);
            String imei = CommonUtils2.getDeviceIdentifier(IMSSdk.mContext);
            params.put("imei", imei);
        } else {
            params.put("uid", uid);


        }

        // email is neither checked nor skipped when empty; it is stored for updateEmail to persist
        // after success.
        params.put("email", email);
        putValue("email", email);

        return params;
    }

    //获取签约码
    public final HashMap buildSignCodeParams(int isPushed, String userName, String uid) {

        //检查参数
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(uid)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取签约码失败:参数不合法", new String[]{userName, uid, String.valueOf(isPushed)});
            lastResult = TaskHelpers.logToResult(new StringBuilder("获取签约码失败:参数不合法"), Arrays.toString(new String[]{userName, uid, String.valueOf(isPushed)}), "IE1013");
            return null;
        }

        HashMap params = new HashMap();

        // Same uid-over-username choice as buildEmailParams.
        if (TextUtils.isEmpty(uid)) {
            params.put("username", userName);
            String imei = CommonUtils2.getDeviceIdentifier(IMSSdk.mContext);
            params.put("imei", imei);
        } else {
            params.put("uid", uid);


        }

        // isPushed is sent as decimal text, e.g. 1 becomes "1".
        params.put("flag", String.valueOf(isPushed));

        return params;
    }

    //添加新用户
    public final HashMap buildAddUserParams(String userName, String realName, String mobile, String email, int sendFlag, int tokenFlag) {

        //检查参数
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(realName)) {
            IMSSdk.mLogger.log(Level.SEVERE, "添加新用户失败:参数不合法", new String[]{userName, realName, mobile, email, String.valueOf(sendFlag)});
            lastResult = TaskHelpers.logToResult(new StringBuilder("添加新用户失败：添加新用户失败:参数不合法"), Arrays.toString(new String[]{userName, realName, mobile, email, String.valueOf(sendFlag)}), "IE1013");
            return null;
        }
        // A sendFlag of 2 requires a mobile number and 1 requires an e-mail address. Other values
        // need neither, so sendFlag 0 with both empty passes.
        if (2 == sendFlag && TextUtils.isEmpty(mobile)) {
            IMSSdk.mLogger.log(Level.SEVERE, "添加新用户失败:指定发送到手机但手机号为空", new String[]{userName, realName, mobile, email, String.valueOf(sendFlag)});
            lastResult = TaskHelpers.logToResult(new StringBuilder("添加新用户失败：添加新用户失败:指定发送到手机但手机号为空"), Arrays.toString(new String[]{userName, realName, mobile, email, String.valueOf(sendFlag)}), "IE1013");
            return null;
        }

        if (1 == sendFlag && TextUtils.isEmpty(email)) {
            IMSSdk.mLogger.log(Level.SEVERE, "添加新用户失败:指定发送到邮箱但地址为空", new String[]{userName, realName, mobile, email, String.valueOf(sendFlag)});
            lastResult = TaskHelpers.logToResult(new StringBuilder("添加新用户失败：添加新用户失败:指定发送到邮箱但地址为空"), Arrays.toString(new String[]{userName, realName, mobile, email, String.valueOf(sendFlag)}), "IE1013");
            return null;
        }
        HashMap params = TaskHelpers.newPairMap("username", userName, "realname", realName);

        params.put("flag", String.valueOf(sendFlag));
        params.put("istoken", String.valueOf(tokenFlag));

        // Optional contacts are sent only when non-empty, so the server never receives blank
        // mobile or email keys.
        if (!TextUtils.isEmpty(mobile))
            params.put("mobile", mobile);
        if (!TextUtils.isEmpty(email))
            params.put("email", email);

        String imei = CommonUtils2.getDeviceIdentifier(IMSSdk.mContext);
        params.put("imei", imei);

        return params;
    }


}
