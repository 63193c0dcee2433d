/*
 * Manages user accounts for the SDK: per-user settings are read locally through the shared
 * UserAccountService, and server operations are sent through IMSSdk.networkInterface. Each server
 * operation comes in two forms: one takes a Result.ResultListener and hands the reply to a
 * callback object, the other blocks on httpPost and returns a Result built from the JSON reply.
 * Both forms first ask the service for a parameter map, and a null map means validation failed,
 * with the error left in the service's lastResult. The set of registered users is a string set
 * under REGISTED_USERS in the default shared preferences, used by deleteUser and getSignedUsers.
 */
package cn.com.brivotia.mobile.android.managers;

import app.util.CommonUtils2;

import app.task.TaskHelpers;

import account.OtpSeedManager;
import account.UserAccountService;
import account.SdkConfig;

import app.ims.callback.AddUserCallback;
import app.ims.callback.SignCodeCallback;
import app.ims.callback.UserSignCallback;
import app.ims.callback.UserLockCallback;
import app.ims.callback.UserUnlockCallback;
import app.ims.callback.UserStatusCallback;
import app.ims.callback.UserInfoUpdateCallback;
import app.ims.callback.UserActionCallback;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.cert.InfosecCert;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * 用户管理
 */
@Keep
public class UserManager {
    /**
     * Shared by every method here. Its builders write lastResult on failure, and each caller reads
     * that value right after the builder call, so the read must stay directly after it.
     */
    public UserAccountService imsUserAction;

    public UserManager(Context context) {
        this.imsUserAction = new UserAccountService(context);
    }

    /**
     * 删除用户配置
     *
     * @param userId 用户ID
     * @return 是否成功
     */
    public boolean deleteUser(String userId) {
        SdkConfig imsUserAction = this.imsUserAction;
        // An empty or null userId returns false and changes nothing.
        if (!TextUtils.isEmpty(userId)) {
            // The per-user preferences are cleared before the registration check, so an id that is
            // not registered still loses its stored settings even though the method then returns
            // false.
            imsUserAction.getPrefs(userId).edit().clear().apply();
            Context context = imsUserAction.context;
            Set<String> registeredUsers = PreferenceManager.getDefaultSharedPreferences(context)
                    .getStringSet("REGISTED_USERS", null);
            // A missing set is treated as empty, so the containment check fails and the method
            // returns false.
            if (registeredUsers == null) {
                registeredUsers = new HashSet<>();
            }
            if (registeredUsers.contains(userId)) {
                // A set returned by getStringSet must not be modified in place, so a copy is
                // edited and written back instead.
                HashSet<String> remainingUsers = new HashSet<>(registeredUsers);
                remainingUsers.remove(userId);
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putStringSet("REGISTED_USERS", remainingUsers).apply();
                new HashMap<>();
                new Jointer();
                InfosecCert cert = new InfosecCert();
                // Removes the two biometric entries from the preferences file named after the user
                // id, opened with mode 0 (private).
                context.getSharedPreferences(userId, 0).edit().remove("biometricCipherDataForCert")
                        .remove("biometricCipherIVForCert").apply();
                // Certificate data and OTP seed data are cleared only after the registration set
                // has been updated, and true is returned only on this path, where the id was
                // found.
                cert.clearData(userId);
                new OtpSeedManager(context).clearSeedData(userId);
                XLog.d("\u5220\u9664\u7528\u6237\u6210\u529f");
                return true;
            }
        }
        return false;
    }

    /**
     * 获取邮箱
     *
     * @param userId 用户ID
     * @return 邮箱
     */
    public String getEmail(String userId) {
        // Like the other simple getters, this reads a value cached in the user's preferences and
        // returns null when nothing was stored; no request is made.
        return imsUserAction.getPrefs(userId).getString("email", null);
    }

    /**
     * 获取绑定手机号
     *
     * @param userId 用户ID
     * @return 绑定手机号
     */
    public String getMobileNo(String userId) {
        return imsUserAction.getPrefs(userId).getString("mobileNo", null);
    }

    /**
     * 获取真实姓名
     *
     * @param userId 用户ID
     * @return 真实姓名
     */
    public String getRealName(String userId) {
        return imsUserAction.getPrefs(userId).getString("realName", null);
    }

    /**
     * 获取激活码
     *
     * @param userId   用户ID
     * @param signCode 激活码
     * @param maxWait  激活码有效期,单位：秒
     * @param listener 回调
     */
    public void getSignCode(@NonNull String userId, @NonNull String signCode,
                            int maxWait, @NonNull Result.ResultListener listener) {
        HashMap<String, String> params = imsUserAction.buildSignCodeParams(maxWait, userId, signCode);
        // When the builder rejects the input, the listener is called at once on the calling thread
        // with the stored error, and no request is sent.
        if (params == null) {
            listener.handleResult(imsUserAction.lastResult);
            return;
        }
        // For example, with APP_NAME "app" the path is "/app/user/refreshCode"; every endpoint
        // below is built the same way.
        String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/refreshCode");
        IMSSdk.networkInterface.httpPost(serviceName, params, new SignCodeCallback(this, listener));
    }

    /**
     * 获取已注册用户列表
     *
     * @return 已注册用户列表
     */
    public List<String> getSignedUsers() {
        SdkConfig imsUserAction = this.imsUserAction;
        // Always returns a new list, empty when nothing is registered; its order follows the set's
        // iteration order, so callers cannot rely on it.
        ArrayList<String> list = new ArrayList<>();
        Set<String> registeredUsers = PreferenceManager.getDefaultSharedPreferences(imsUserAction.context)
                .getStringSet("REGISTED_USERS", null);
        if (registeredUsers != null && registeredUsers.size() > 0) {
            list.addAll(registeredUsers);
        }
        return list;
    }

    /**
     * 获取在线状态
     *
     * @param userId   用户ID
     * @param listener 回调
     */
    public void getStatusOnLine(@NonNull String userId, @NonNull Result.ResultListener listener) {
        HashMap<String, String> params = imsUserAction.buildStatusParams(userId);
        if (params == null) {
            listener.handleResult(imsUserAction.lastResult);
            return;
        }
        String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/getUserState");
        IMSSdk.networkInterface.httpPost(serviceName, params, new UserStatusCallback(this, listener));
    }

    /**
     * 本用户是否开通数字证书签名
     *
     * @param userId 用户ID
     * @return true为开通，false为未开通
     */
    public boolean isCertUser(String userId) {
        // Only a stored value of exactly 1 counts as enabled; an absent key reads as 0, and any
        // other number also gives false.
        return 1 == imsUserAction.getPrefs(userId).getInt("isCertEnable", 0);
    }

    /**
     * 该用户对应服务端状态是否为锁定
     *
     * @param userId 用户ID
     * @return true 表示锁定
     */
    public boolean isLocked(String userId) {
        // Returns the locally stored lock flag, false when absent, without asking the server.
        return imsUserAction.getPrefs(userId).getBoolean("USER_LOCKED", false);
    }

    /**
     * 本用户是否开通手机令牌
     *
     * @param userId 用户ID
     * @return true为开通，false为未开通
     */
    public boolean isTokenUser(String userId) {
        return 1 == imsUserAction.getPrefs(userId).getInt("isTokenEnable", 0);
    }

    /**
     * 账户锁定
     *
     * @param userId   用户ID
     * @param listener 回调
     */
    public void lockUser(@NonNull String userId, @NonNull Result.ResultListener listener) {
        HashMap<String, String> params = imsUserAction.buildLockParams(userId);
        if (params == null) {
            listener.handleResult(imsUserAction.lastResult);
            return;
        }
        String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/lockUser");
        // Unlike the sign-code, status, add and sign-in callbacks, the lock, unlock and email
        // callbacks also receive userId.
        IMSSdk.networkInterface.httpPost(serviceName, params, new UserLockCallback(this, listener, userId));
    }

    /**
     * 添加密码用户
     *
     * @param userId   用户ID
     * @param password 密码
     * @param email    邮箱
     * @param mobileNo 手机号
     * @param type     类型
     * @param realName 是否激活
     * @param listener 回调
     */
    public void newUser(@NonNull String userId, @NonNull String password, @NonNull String email,
                        @NonNull String mobileNo, int type, int realName, @NonNull Result.ResultListener listener) {
        HashMap<String, String> maps = imsUserAction.buildAddUserParams(userId, password, email, mobileNo, type, realName);
        if (maps == null) {
            listener.handleResult(imsUserAction.lastResult);
            return;
        }
        String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/newUser");
        IMSSdk.networkInterface.httpPost(serviceName, maps, new AddUserCallback(this, listener));
    }

    /**
     * 用户登录，获取用户信息
     *
     * @param userId   用户ID
     * @param password 密码
     * @param listener 回调
     */
    public void signUp(@NonNull String userId, @NonNull String password, @NonNull Result.ResultListener listener) {
        HashMap<String, String> params = imsUserAction.buildSignUserParams(userId, password);
        if (params == null) {
            listener.handleResult(imsUserAction.lastResult);
            return;
        }
        String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/getUserInfo");
        IMSSdk.networkInterface.httpPost(serviceName, params, new UserSignCallback(this, listener));
    }

    /**
     * 账户解锁
     *
     * @param userId   用户ID
     * @param password 密码
     * @param listener 回调
     */
    public void unLockUser(@NonNull String userId, @NonNull String password, @NonNull Result.ResultListener listener) {
        HashMap<String, String> params = imsUserAction.buildUnlockParams(userId, password);
        if (params == null) {
            listener.handleResult(imsUserAction.lastResult);
            return;
        }
        String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/unlockUser");
        IMSSdk.networkInterface.httpPost(serviceName, params, new UserUnlockCallback(this, listener, userId));
    }

    /**
     * 更新邮箱
     *
     * @param userId   用户ID
     * @param password 密码
     * @param email    邮箱
     * @param listener 回调
     */
    public void updateUserEmail(@NonNull String userId, @NonNull String password, @NonNull String email,
                                @NonNull Result.ResultListener listener) {
        HashMap<String, String> params = imsUserAction.buildEmailParams(userId, password, email);
        if (params == null) {
            listener.handleResult(imsUserAction.lastResult);
            return;
        }
        String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/updateUser");
        IMSSdk.networkInterface.httpPost(serviceName, params, new UserActionCallback(this, listener, userId));
    }

    /**
     * @param username   用户名
     * @param uid        用户id
     * @param email      邮箱
     * @param realName   真实姓名
     * @param mobileNo   绑定手机号码
     * @param listener   回调
     */
    public void updateUserForAll(String username, String uid, String email,
                                 @NonNull String realName, String mobileNo, @NonNull Result.ResultListener listener) {
        SdkConfig imsUserAction = this.imsUserAction;
        // Unlike the other listener-based methods, this one validates and builds its own
        // parameters, setting lastResult itself before the shared null check below.
        boolean empty = TextUtils.isEmpty(realName);
        HashMap<String, String> params = null;
        // realName is checked first, so an empty realName fails with IE1013 even when username and
        // uid are also empty.
        if (empty) {
            IMSSdk.mLogger.log(Level.SEVERE,
                    "\u66f4\u65b0\u7528\u6237\u5931\u8d25:\u53c2\u6570\u4e0d\u5408\u6cd5\uff0c\u771f\u5b9e\u59d3\u540d\u4e3a\u7a7a");
            XLog.d("\u66f4\u65b0\u7528\u6237\u5931\u8d25:\u53c2\u6570\u4e0d\u5408\u6cd5\uff0c\u771f\u5b9e\u59d3\u540d\u4e3a\u7a7a");
            imsUserAction.lastResult = new Result("IE1013");
        } else if (TextUtils.isEmpty(username) && TextUtils.isEmpty(uid)) {
            IMSSdk.mLogger.log(Level.SEVERE, "\u66f4\u65b0\u7528\u6237\u5931\u8d25:\u53c2\u6570\u4e0d\u5408\u6cd5",
                    new String[]{username, uid});
            imsUserAction.lastResult = TaskHelpers.errorResult(
                    new StringBuilder("\u66f4\u65b0\u7528\u6237\u5931\u8d25:\u53c2\u6570\u4e0d\u5408\u6cd5"),
                    Arrays.toString(new String[]{username, uid}), "IE1013");
        } else {
            params = new HashMap<>();
            // 无uid时以用户名加设备标识定位用户
            if (TextUtils.isEmpty(uid)) {
                // Example: uid "" and username "u1" sends username and the device identifier; uid
                // "42" sends only uid, and the username is dropped.
                params.put("username", username);
                params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            } else {
                params.put("uid", uid);
            }
            // email and mobileNo are not validated and may be put as null values.
            params.put("email", email);
            params.put("mobile", mobileNo);
            params.put("realname", realName);
        }
        if (params == null) {
            // this.imsUserAction is the same object as the local copy, so this reads the
            // lastResult set in one of the branches above.
            listener.handleResult(this.imsUserAction.lastResult);
            return;
        }
        String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/updateUserForAll");
        IMSSdk.networkInterface.httpPost(serviceName, params,
                new UserInfoUpdateCallback(this, listener, username, email, realName, mobileNo));
    }

    /**
     * Blocking form of the listener-based getSignCode: here httpPost returns the reply JSON
     * directly, so the caller waits for the whole round trip.
     */
    public Result getSignCode(@NonNull String userId, @NonNull String signCode, int maxWait) {
        try {
            HashMap<String, String> params = imsUserAction.buildSignCodeParams(maxWait, userId, signCode);
            if (params == null) {
                return imsUserAction.lastResult;
            }
            String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/refreshCode");
            JSONObject json = IMSSdk.networkInterface.httpPost(serviceName, params);
            // The reply is parsed with a static UserAccountService method, as in newUser, while
            // the other blocking calls parse through the service instance.
            return UserAccountService.getSignCode(json);
        } catch (Exception e) {
            // Any exception from building, posting or parsing becomes a result with code IE1015
            // instead of propagating; the same handling is repeated in every blocking method
            // below.
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    public Result getStatusOnLine(@NonNull String userId) {
        try {
            HashMap<String, String> params = imsUserAction.buildStatusParams(userId);
            if (params == null) {
                return imsUserAction.lastResult;
            }
            String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/getUserState");
            JSONObject json = IMSSdk.networkInterface.httpPost(serviceName, params);
            return imsUserAction.getStatus(json);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    public Result lockUser(@NonNull String userId) {
        try {
            HashMap<String, String> params = imsUserAction.buildLockParams(userId);
            if (params == null) {
                return imsUserAction.lastResult;
            }
            String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/lockUser");
            JSONObject json = IMSSdk.networkInterface.httpPost(serviceName, params);
            // lockUser and unlockUser pass userId along with the reply, matching the userId given
            // to their listener-based callbacks.
            return imsUserAction.lockUser(userId, json);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    public Result newUser(@NonNull String userId, @NonNull String password, @NonNull String email,
                          @NonNull String mobileNo, int type, int realName) {
        try {
            HashMap<String, String> params = imsUserAction.buildAddUserParams(userId, password, email, mobileNo, type, realName);
            if (params == null) {
                return imsUserAction.lastResult;
            }
            String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/newUser");
            JSONObject json = IMSSdk.networkInterface.httpPost(serviceName, params);
            return UserAccountService.addUser(json);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    public Result signUp(@NonNull String userId, @NonNull String password) {
        try {
            HashMap<String, String> params = imsUserAction.buildSignUserParams(userId, password);
            if (params == null) {
                return imsUserAction.lastResult;
            }
            String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/getUserInfo");
            JSONObject json = IMSSdk.networkInterface.httpPost(serviceName, params);
            return imsUserAction.signUser(json);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    public Result unLockUser(@NonNull String userId, @NonNull String password) {
        try {
            HashMap<String, String> params = imsUserAction.buildUnlockParams(userId, password);
            if (params == null) {
                return imsUserAction.lastResult;
            }
            String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/unlockUser");
            JSONObject json = IMSSdk.networkInterface.httpPost(serviceName, params);
            return imsUserAction.unlockUser(userId, json);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    public Result updateUserEmail(@NonNull String userId, @NonNull String password, @NonNull String email) {
        try {
            HashMap<String, String> params = imsUserAction.buildEmailParams(userId, password, email);
            if (params == null) {
                return imsUserAction.lastResult;
            }
            String serviceName = "/".concat(IMSSdk.APP_NAME).concat("/user/updateUser");
            JSONObject json = IMSSdk.networkInterface.httpPost(serviceName, params);
            // updateEmail also receives userId together with the reply JSON.
            return imsUserAction.updateEmail(userId, json);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }
}
