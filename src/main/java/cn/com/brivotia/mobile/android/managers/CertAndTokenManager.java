/*
 * Requests or renews a certificate together with its one-time-password key through a chain of
 * blocking HTTP posts. Every public method sets the shared isUpdate flag and then calls doGet.
 * doGet checks the SDK's capabilities, then either posts a single certificate request or runs the
 * collaborative chain: a key request, then collaborateP10 for a server signature, then
 * collaborateCert for the certificate. isUpdate is read later in that chain to choose between the
 * request and update endpoints. The listener overloads do the same blocking work on the caller's
 * thread and then call the listener.
 */
package cn.com.brivotia.mobile.android.managers;

import account.SeedApi;

import app.task.TaskHelpers;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.otp.InfosecOTP;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.HashMap;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * 证书管理类 请求证书以及更新证书均采用此类方法，令牌获取以及更新采用此类方法
 *
 */
@Keep
public class CertAndTokenManager {

    private SeedApi imsCertAndTokenAction;

    public CertAndTokenManager(Context context) {
        imsCertAndTokenAction = new SeedApi(context);
        // The SeedApi instance gets its own InfosecOTP before any request is made.
        imsCertAndTokenAction.otp = new InfosecOTP();
    }

    /**
     * true selects /cert/updateCertAndUpdateOptKey and false selects
     * /cert/requestCertAndGetOptKey. Because it is an instance field, each call must set it before
     * doGet, and its value holds for the whole chain.
     */
    private boolean isUpdate;

    /**
     * 更新证书 含令牌更新(同步)
     *
     * @param alias    证书别名
     * @param password 证书密码
     * @return 结果 - 携带返回码与消息
     */

    public Result update(@NonNull String alias, @NonNull String password) {
        isUpdate = true;
        return doGet(alias, password);
    }

    /**
     * 获取证书 含令牌获取(同步)
     *
     * @param alias    证书别名
     * @param password 证书密码
     * @return 结果 - 携带返回码与消息
     */
    public Result request(@NonNull String alias, @NonNull String password) {
        isUpdate = false;
        return doGet(alias, password);
    }

    /**
     * 获取证书 含令牌获取(回调)
     *
     * @param password 证书密码
     * @param listener 回调
     */

    public void request(@NonNull String alias, @NonNull String password, @NonNull Result.ResultListener listener) {
        isUpdate = false;
        Result result = doGet(alias, password);
        // The listener receives the result only after doGet has returned; nothing here runs
        // asynchronously.
        listener.handleResult(result);
    }

    /**
     * 更新证书 含令牌更新(回调)
     *
     * @param alias    证书别名
     * @param password 证书密码
     * @param listener 回调
     */

    public void update(@NonNull String alias, @NonNull String password, @NonNull Result.ResultListener listener) {
        isUpdate = true;
        Result result = doGet(alias, password);
        listener.handleResult(result);
    }

    private Result doGet(String alias, String password) {

        try {
            // Both certificate and token rights are required; lacking either gives IE1055.
            if (IMSSdk.isCertAvailable() && IMSSdk.isTokenAvailable()) {
                // Paired certificates, SDK collaborative mode and server-side P10 generation are
                // each refused with IE1013 before any network call is made.
                if (IMSSdk.isPairedCert()) {
                    IMSSdk.mLogger.log(Level.SEVERE, "获取服务器公钥失败:不支持双证模式", new String[]{alias});
                    XLog.d("获取服务器公钥失败:不支持双证模式" + alias);
                    return new Result("IE1013", "不支持双证模式");
                } else if (IMSSdk.isCollaborative()) {
                    IMSSdk.mLogger.log(Level.SEVERE, "获取服务器公钥失败:不支持协同模式", new String[]{alias});
                    XLog.d("获取服务器公钥失败:不支持协同模式" + alias);
                    return new Result("IE1013", "不支持协同模式");
                }

                // GEN_P10_BY_SERVER defaults to 0 when absent; any non-zero value blocks this
                // flow.
                int flag = PreferenceManager.getDefaultSharedPreferences(imsCertAndTokenAction.context)
                        .getInt("GEN_P10_BY_SERVER", 0);
                if (flag != 0) {
                    IMSSdk.mLogger.log(Level.SEVERE, "获取服务器公钥失败:不支持服务器端生成P10模式", new String[]{alias});
                    XLog.d("获取服务器公钥失败:不支持服务器端生成P10模式" + alias);
                    return new Result("IE1013", "不支持服务器端生成P10模式");
                }

                if (imsCertAndTokenAction.isCollaborative()) {

                    // 获取密钥
                    HashMap<String, String> params = imsCertAndTokenAction.buildServerPubKeyParams(alias, null);

                    // A null parameter map means SeedApi could not build the request, so the
                    // Result it stored in lastResult is returned instead.
                    if (params == null) {
                        return imsCertAndTokenAction.lastResult;
                    }

                    JSONObject netResult = IMSSdk.networkInterface.httpPost(
                            "/".concat(IMSSdk.APP_NAME).concat("/user/genenrateKey"), params);

                    return collaborateP10(alias, password, netResult);
                } else {

                    HashMap<String, String> params = imsCertAndTokenAction.buildCertRequestParams(alias, password);

                    // 请求新证书和Token
                    String api = isUpdate ? "/cert/updateCertAndUpdateOptKey" : "/cert/requestCertAndGetOptKey";
                    // Direct mode posts the alias and password parameters once and lets
                    // handleImportCertResult turn the reply into a Result.
                    JSONObject result = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat(api),
                            params);

                    return imsCertAndTokenAction.handleImportCertResult(alias, password, result);
                }

            } else {
                IMSSdk.mLogger.log(Level.SEVERE, "获取服务器公钥失败:没有证书或者令牌权限", new String[]{alias});
                XLog.d("获取服务器公钥失败:没有证书或者令牌权限" + alias);
                return new Result("IE1055");
            }
        } catch (Exception e) {
            // Any exception in this chain, whether from the network or from parsing, becomes an
            // IE1015 result.
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    /**
     * Second collaborative step: builds signing parameters from the key-generation reply, posts
     * them to getSignedValNew, and passes the reply on to collaborateCert.
     */
    private Result collaborateP10(@NonNull String alias, @NonNull String password, @NonNull JSONObject result) {
        try {
            // 服务端生成签名值
            HashMap<String, String> params = imsCertAndTokenAction.buildCollabSignInitParams(alias, password, null, result);

            if (params == null) {
                return imsCertAndTokenAction.lastResult;
            }

            // The next step works from the signing response.
            JSONObject signResult = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew"),
                    params);

            return collaborateCert(alias, password, signResult);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    /**
     * Last collaborative step: builds P10 parameters from the signing reply and posts them to the
     * request or update endpoint chosen by isUpdate.
     */
    private Result collaborateCert(@NonNull String alias, @NonNull String password, @NonNull JSONObject result) {
        try {

            HashMap<String, String> params = imsCertAndTokenAction.buildCollabP10Params(alias, password, result);

            if (params == null) {
                return imsCertAndTokenAction.lastResult;
            }

            // 通过P10获取证书
            String api = isUpdate ? "/cert/updateCertAndUpdateOptKey" : "/cert/requestCertAndGetOptKey";
            // handleCollabCertResult gets the certificate request's response.
            JSONObject certResult = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat(api), params);
            return imsCertAndTokenAction.handleCollabCertResult(alias, password, certResult);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }
}
