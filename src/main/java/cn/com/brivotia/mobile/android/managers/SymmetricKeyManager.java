/*
 * Handles symmetric data-encryption keys bound to a user and a certificate serial number. It asks
 * the server for a DEK id, asks for a new key, or fetches a key by name, and uses a key through
 * native Jointer calls to encrypt, decrypt or compute an HMAC. The blocking forms validate input,
 * verify the PIN through CertManager, take the key from the DekManager cache or the getSecret
 * endpoint, run the native call, and Base64-encode the output into the returned Result. The
 * listener forms do only validation and PIN verification themselves; the remaining steps are
 * handed to callback objects that receive this manager. The shared DekManager supplies parameter
 * builders, response handlers, the key cache and lastResult for failed builds.
 */
package cn.com.brivotia.mobile.android.managers;

import app.task.TaskHelpers;

import account.DekManager;

import app.ims.callback.SymmKeyGenCallback;
import app.ims.callback.GetDekIdCallback;
import app.ims.callback.EncryptWithSymmKeyListener;
import app.ims.callback.DecryptWithSymmKeyListener;
import app.ims.callback.HmacListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.cert.InfosecCert;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 对称密钥
 */
@Keep
public class SymmetricKeyManager {

    /**
     * Built in the constructor with its cert and jointer fields set. doCryptoData and doHmacData
     * reach native code through its jointer, so both fields must be set before any crypto call.
     */
    public DekManager imsSymmKeyAction;

    private Context mContext;

    /**
     * The HMAC algorithm names that are accepted. The check uses List.contains, an exact
     * case-sensitive match, so "sha256" is rejected with IE1013.
     */
    private String[] stringArray = {"SM3", "MD5", "SHA1", "SHA256", "SHA512"};

    /**
     * The key helper is fully wired with an InfosecCert and a Jointer before it is published to
     * the field.
     */
    public SymmetricKeyManager(Context context) {
        DekManager dekManager = new DekManager(context);
        dekManager.cert = new InfosecCert();
        dekManager.jointer = new Jointer();
        imsSymmKeyAction = dekManager;
        mContext = context;
    }

    /**
     * 获取DEKID
     *
     * @param userId   用户id
     * @param certSN   证书序列号
     * @param listener 回调listener
     */
    public void getDEKID(@NonNull String userId, @NonNull String certSN, @NonNull final Result.ResultListener listener) {
        // When parameters cannot be built, the listener is called synchronously with lastResult
        // and no request is made.
        HashMap<String, String> params = imsSymmKeyAction.buildGetDekIdParams(userId, certSN);
        if (params == null) {
            listener.handleResult(imsSymmKeyAction.lastResult);
            return;
        }
        // Asynchronous POST to "/" + APP_NAME + "/secret/getRecentId". GetDekIdCallback receives
        // this manager plus userId and certSN to interpret the response.
        IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/secret/getRecentId"),
                params, new GetDekIdCallback(this, listener, userId, certSN));

    }

    /**
     * 生成对称秘钥
     *
     * @param userId   用户id
     * @param certSN   证书序列号
     * @param listener 回调listener
     */
    public void genSymmKey(@NonNull String userId, @NonNull String certSN, @NonNull final Result.ResultListener listener) {
        HashMap<String, String> params = imsSymmKeyAction.buildGenerateDekParams(userId, certSN);
        if (params == null) {
            listener.handleResult(imsSymmKeyAction.lastResult);
            return;
        }
        // Asynchronous POST to ".../secret/updateId". SymmKeyGenCallback receives the same context
        // that GetDekIdCallback gets for the id lookup.
        IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/secret/updateId"),
                params, new SymmKeyGenCallback(this, listener, userId, certSN));

    }

    /**
     * 获取DEKID
     *
     * @param userId 用户id
     * @param certSN 证书序列号
     */
    public Result getDEKID(@NonNull String userId, @NonNull String certSN) {
        try {
            HashMap<String, String> params = imsSymmKeyAction.buildGetDekIdParams(userId, certSN);
            if (params == null) {
                return imsSymmKeyAction.lastResult;
            }
            JSONObject response = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME)
                    .concat("/secret/getRecentId"), params);
            // The blocking form sends the same request as the listener form, but passes the
            // response to DekManager's handler directly.
            return imsSymmKeyAction.handleGetDekIdResult(userId, certSN, response);
        } catch (Exception e) {
            // Exceptions from building, posting or parsing all become IE1015.
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    /**
     * 生成对称秘钥
     *
     * @param userId 用户id
     * @param certSN 证书序列号
     */
    public Result genSymmKey(@NonNull String userId, @NonNull String certSN) {
        try {
            HashMap<String, String> params = imsSymmKeyAction.buildGenerateDekParams(userId, certSN);
            if (params == null) {
                return imsSymmKeyAction.lastResult;
            }
            JSONObject response = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME)
                    .concat("/secret/updateId"), params);
            return imsSymmKeyAction.handleGenerateDekResult(userId, certSN, response);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    /**
     * 获取对称密钥-网络接口
     *
     * @param userId  用户id
     * @param certSN  证书序列号
     * @param keyName 密钥名称
     */
    public final Result getSymmKey(@NonNull String userId, @NonNull String certSN,
                                   @NonNull String keyName) {
        try {
            HashMap<String, String> params = imsSymmKeyAction.buildGetDekParams(userId, certSN, keyName);
            if (params == null) {
                return imsSymmKeyAction.lastResult;
            }
            JSONObject response = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME)
                    .concat("/secret/getSecret"), params);
            // The handler receives certSN and keyName but not userId. On success the callers below
            // read the key from the Result's resultDesc.
            return imsSymmKeyAction.handleGetDekResult(certSN, keyName, response);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    /**
     * 加密/解密
     */
    public final byte[] doCryptoData(@NonNull String userId, @NonNull String certPassword, int signAlg, int signMode,
                                     boolean isEncrypt, String symmetricKey, byte[] bytes) {
        // PIN and key are masked as "***", and the input bytes are logged as Base64. Logging
        // happens only when debug logging is enabled.
        if (IMSSdk.enableDebugLog) {
            // PIN码和密钥不写入日志
            TaskHelpers.debugLog(new StringBuilder("jointer.makeSM2P10Native"),
                    Arrays.toString(new String[]{userId, "***", String.valueOf(signAlg), String.valueOf(signMode),
                            String.valueOf(isEncrypt), "***", Base64.encodeToString(bytes, Base64.NO_WRAP)}));
        }
        // isEncrypt chooses the direction, and signAlg and signMode are passed through unchanged.
        // Callers treat a null or empty return as failure IE1061.
        byte[] resultBytes = imsSymmKeyAction.jointer.cryptoEncryptWithDekNative(userId, certPassword, 1, signAlg,
                signMode, isEncrypt, symmetricKey, bytes);
        // The output is logged only when it is non-empty and debug logging is on.
        if (resultBytes != null && resultBytes.length > 0 && IMSSdk.enableDebugLog) {
            TaskHelpers.debugLog(new StringBuilder("jointer.makeSM2P10Native, bytes = "),
                    Arrays.toString(new String[]{Base64.encodeToString(resultBytes, Base64.NO_WRAP)}));
        }
        return resultBytes;
    }

    /**
     * 解密
     * userId: 用户id
     * certPassword: PIN码
     * certSN: 证书sn号
     * keyName: 密钥名称
     * signAlg: 签名算法
     * signMode: 签名模式
     * encryptedData: 需要解密的字节数组
     */
    public Result decryptData(@NonNull String userId, @NonNull String certPassword, @NonNull String certSN,
                              @NonNull String keyName, int signAlg, int signMode, byte[] encryptedData) {
        // Rejects with IE1013 before any PIN check or network call unless every string is
        // non-empty, signAlg is 1 or 2, signMode is 0 or 1, and data is non-empty. For example,
        // signAlg 3 returns IE1013 at once.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(certPassword) || TextUtils.isEmpty(certSN) ||
                TextUtils.isEmpty(keyName) ||
                (1 != signAlg && 2 != signAlg) ||
                (0 != signMode && 1 != signMode) ||
                encryptedData == null || encryptedData.length <= 0) {
            return new Result("IE1013");
        }

        // 校验PIN码
        Result pinCodeResult = new CertManager(mContext).verifyPIN(userId, certPassword);

        // The key is looked up only after the PIN succeeds, so a wrong PIN never reaches the cache
        // or the server.
        if (TextUtils.equals("000000", pinCodeResult.getResultID())) {
            String symmetricKey = imsSymmKeyAction.getDekFromCache(keyName, certSN);
            Result result;
            // On a cache miss the key comes from getSymmKey. The server's Result is reused, and
            // its resultDesc (the key) is overwritten with the Base64 output, so the key itself is
            // not handed back.
            if (TextUtils.isEmpty(symmetricKey)) {
                result = getSymmKey(userId, certSN, keyName);
                if (TextUtils.equals("000000", result.getResultID())) {
                    symmetricKey = result.getResultDesc();
                    byte[] resultDesc = doCryptoData(userId, certPassword, signAlg, signMode, false, symmetricKey,
                            encryptedData);
                    if (resultDesc == null || resultDesc.length <= 0) {
                        return new Result("IE1061");
                    }
                    result.setResultDesc(Base64.encodeToString(resultDesc, Base64.NO_WRAP));
                    return result;
                }
            } else {
                byte[] resultDesc = doCryptoData(userId, certPassword, signAlg, signMode, false, symmetricKey,
                        encryptedData);
                if (resultDesc == null || resultDesc.length <= 0) {
                    return new Result("IE1061");
                }
                // On a cache hit the successful PIN Result carries the Base64 output.
                pinCodeResult.setResultDesc(Base64.encodeToString(resultDesc, Base64.NO_WRAP));
                return pinCodeResult;
            }
            // Reached only when getSymmKey failed, and returns that error as-is.
            return result;
        }

        // A PIN failure is returned unchanged.
        return pinCodeResult;
    }

    /**
     * 加密
     * userId: 用户id
     * certPassword: PIN码
     * certSN: 证书sn号
     * keyName: 密钥名称
     * signAlg: 签名算法
     * signMode: 签名模式
     * encryptedData: 需要加密的字节数组
     */
    public Result encryptData(@NonNull String userId, @NonNull String certPassword, @NonNull String certSN,
                              @NonNull String keyName, int signAlg, int signMode, byte[] encryptedData) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(certPassword) || TextUtils.isEmpty(certSN) ||
                TextUtils.isEmpty(keyName) ||
                (1 != signAlg && 2 != signAlg) ||
                (0 != signMode && 1 != signMode) ||
                encryptedData == null || encryptedData.length <= 0) {
            return new Result("IE1013");
        }
        // Unlike decryptData, the cache is read before the PIN check. The value is used only if
        // verification returns "000000".
        String symmetricKey = imsSymmKeyAction.getDekFromCache(keyName, certSN);

        // 校验PIN码
        Result pinCodeResult = new CertManager(mContext).verifyPIN(userId, certPassword);

        if (TextUtils.equals("000000", pinCodeResult.getResultID())) {
            Result result;
            if (TextUtils.isEmpty(symmetricKey)) {
                result = getSymmKey(userId, certSN, keyName);
                if (TextUtils.equals("000000", result.getResultID())) {
                    symmetricKey = result.getResultDesc();
                    // isEncrypt is true here; otherwise the path matches decryptData, including
                    // replacing the fetched key in resultDesc with the output.
                    byte[] resultDesc = doCryptoData(userId, certPassword, signAlg, signMode, true, symmetricKey,
                            encryptedData);
                    if (resultDesc == null || resultDesc.length <= 0) {
                        return new Result("IE1061");
                    }
                    result.setResultDesc(Base64.encodeToString(resultDesc, Base64.NO_WRAP));
                    return result;
                }
            } else {
                byte[] resultDesc = doCryptoData(userId, certPassword, signAlg, signMode, true, symmetricKey,
                        encryptedData);
                if (resultDesc == null || resultDesc.length <= 0) {
                    return new Result("IE1061");
                }
                pinCodeResult.setResultDesc(Base64.encodeToString(resultDesc, Base64.NO_WRAP));
                return pinCodeResult;
            }
            // Reached only when fetching the key from the server failed, and returns that error.
            return result;
        }

        return pinCodeResult;
    }

    /**
     * 解密
     * userId: 用户id
     * certPassword: PIN码
     * certSN: 证书sn号
     * keyName: 密钥名称
     * signAlg: 签名算法
     * signMode: 签名模式
     * encryptedData: 需要解密的字节数组
     */
    public void decryptData(@NonNull String userId, @NonNull String certPassword,
                            @NonNull String certSN, @NonNull String keyName, int signAlg, int signMode,
                            byte[] encryptedData, final Result.ResultListener listener) {
        // Same validation as the blocking form. Failures are delivered to the listener as IE1013,
        // and no PIN check is started.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(certPassword) || TextUtils.isEmpty(certSN) ||
                TextUtils.isEmpty(keyName) ||
                (1 != signAlg && 2 != signAlg) ||
                (0 != signMode && 1 != signMode) ||
                encryptedData == null || encryptedData.length <= 0) {
            TaskHelpers.deliverResult("IE1013", listener);
            return;
        }

        // 校验PIN码
        new CertManager(mContext).verifyPIN(userId, certPassword, new DecryptWithSymmKeyListener(this, keyName, certSN
                , userId, certPassword, signAlg, signMode, encryptedData, listener));
    }

    /**
     * 加密
     * userId: 用户id
     * certPassword: PIN码
     * certSN: 证书sn号
     * keyName: 密钥名称
     * signAlg: 签名算法
     * signMode: 签名模式
     * encryptedData: 需要加密的字节数组
     */
    public void encryptData(@NonNull String userId, @NonNull String certPassword, @NonNull String certSN,
                            @NonNull String keyName, int signAlg, int signMode, byte[] encryptedData,
                            final Result.ResultListener listener) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(certPassword) || TextUtils.isEmpty(certSN) ||
                TextUtils.isEmpty(keyName) ||
                (1 != signAlg && 2 != signAlg) ||
                (0 != signMode && 1 != signMode) ||
                encryptedData == null || encryptedData.length <= 0) {
            TaskHelpers.deliverResult("IE1013", listener);
            return;
        }
        // Read from the cache before the PIN is verified. It is empty on a cache miss and is
        // passed to the listener as it is.
        final String dek = imsSymmKeyAction.getDekFromCache(keyName, certSN);
        // 校验PIN码
        CertManager certManager = new CertManager(mContext);
        certManager.verifyPIN(userId, certPassword, new EncryptWithSymmKeyListener(this, dek, userId, certSN
                , keyName, certPassword, signAlg, signMode, encryptedData, listener));
    }

    /**
     * 计算HMAC
     * userId: 用户id
     * certPassword: PIN码
     * certSN: 证书sn号
     * keyName: 密钥名称
     * algorithm: Hash算法的名称。
     * message: 需要计算hmac的消息
     */
    public void hmacData(@NonNull String userId, @NonNull String certPassword,
                         @NonNull String certSN, @NonNull String keyName, @NonNull String algorithm,
                         byte[] message, final Result.ResultListener listener) {

        // Unlike the crypto methods, there are no signAlg or signMode checks. Every string must be
        // non-empty and the message non-empty.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(certPassword) || TextUtils.isEmpty(certSN)
                || TextUtils.isEmpty(keyName) || TextUtils.isEmpty(algorithm) || message == null ||
                message.length <= 0) {
            TaskHelpers.deliverResult("IE1013", listener);
            return;
        }
        // An algorithm outside stringArray is rejected with IE1013 before any PIN verification.
        boolean contains = Arrays.asList(stringArray).contains(algorithm);
        if (!contains) {
            TaskHelpers.deliverResult("IE1013", listener);
            return;
        }

        // 校验PIN码
        CertManager certManager = new CertManager(mContext);
        // HmacListener gets keyName and certSN rather than a key, so any key lookup happens after
        // PIN verification.
        certManager.verifyPIN(userId, certPassword, new HmacListener(this, keyName, certSN, userId,
                certPassword, algorithm, message, listener));
    }

    /**
     * 计算HMAC
     * userId: 用户id
     * certPassword: PIN码
     * certSN: 证书sn号
     * keyName: 密钥名称
     * algorithm: Hash算法的名称。
     * message: 需要计算hmac的消息
     */
    public Result hmacData(@NonNull String userId, @NonNull String certPassword, @NonNull String certSN,
                           @NonNull String keyName, @NonNull String algorithm, byte[] message) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(certPassword) || TextUtils.isEmpty(certSN) ||
                TextUtils.isEmpty(keyName) || TextUtils.isEmpty(algorithm) || message == null ||
                message.length <= 0) {
            return new Result("IE1013");
        }
        boolean contains = Arrays.asList(stringArray).contains(algorithm);
        if (!contains) {
            return new Result("IE1013");
        }

        // Follows decryptData's order: PIN first, then cache, then server fetch on a miss.
        Result pinCodeResult = new CertManager(mContext).verifyPIN(userId, certPassword);

        if (TextUtils.equals("000000", pinCodeResult.getResultID())) {
            String symmetricKey = imsSymmKeyAction.getDekFromCache(keyName, certSN);
            Result result;
            if (TextUtils.isEmpty(symmetricKey)) {
                result = getSymmKey(userId, certSN, keyName);
                if (TextUtils.equals("000000", result.getResultID())) {
                    symmetricKey = result.getResultDesc();
                    // On a cache miss the fetched key is used once, and the Result's resultDesc is
                    // replaced with the Base64 HMAC.
                    byte[] resultDesc = doHmacData(userId, certPassword, algorithm, symmetricKey, message);
                    if (resultDesc == null || resultDesc.length <= 0) {
                        return new Result("IE1061");
                    }
                    result.setResultDesc(Base64.encodeToString(resultDesc, Base64.NO_WRAP));
                    return result;
                }
            } else {
                byte[] resultDesc = doHmacData(userId, certPassword, algorithm, symmetricKey, message);
                if (resultDesc == null || resultDesc.length <= 0) {
                    return new Result("IE1061");
                }
                // On a cache hit the PIN Result carries the Base64 HMAC.
                pinCodeResult.setResultDesc(Base64.encodeToString(resultDesc, Base64.NO_WRAP));
                return pinCodeResult;
            }
            // Reached only when getSymmKey failed, and returns its error.
            return result;
        }

        return pinCodeResult;
    }

    /**
     * 计算hmac
     */
    public final byte[] doHmacData(@NonNull String userId, @NonNull String certPassword, @NonNull String algorithm,
                                   String dek, byte[] message) {
        // Masks PIN and key as in doCryptoData and logs the message as Base64.
        if (IMSSdk.enableDebugLog) {
            // PIN码和密钥不写入日志
            TaskHelpers.debugLog(new StringBuilder("jointer.cryptoHmacWithDekNative"),
                    Arrays.toString(new String[]{userId, "***", algorithm, "***",
                            Base64.encodeToString(message, Base64.NO_WRAP)}));
        }
        // The algorithm name is passed as a string from stringArray. A null or empty return makes
        // the callers answer IE1061.
        byte[] resultBytes = imsSymmKeyAction.jointer.cryptoHmacWithDekNative(userId, certPassword, algorithm, dek,
                message);
        if (resultBytes != null && resultBytes.length > 0 && IMSSdk.enableDebugLog) {
            TaskHelpers.debugLog(new StringBuilder("jointer.cryptoHmacWithDekNative, bytes = "),
                    Arrays.toString(new String[]{Base64.encodeToString(resultBytes, Base64.NO_WRAP)}));
        }
        return resultBytes;
    }

}
