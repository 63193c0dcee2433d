/*
 * Signs and verifies data for a named user on top of SignManager2, CollabCertClient and
 * CertManager, in two forms: callback methods that report through a Result.ResultListener and
 * synchronous methods that return a Result. The sign, signFrontAuth, signWithToken and signHash
 * entry points validate their inputs, check that the user's certificate exists and verify the PIN
 * through CertManager. The synchronous forms then call a private do-method, while the callback
 * forms give verifyPIN a listener holding this manager and the arguments. Each do-method builds a
 * fresh SignManager2 and either signs on the device or, in collaborative mode, posts an init map
 * to the server and completes the signature from the reply. Verify methods run native checks
 * locally or post a built map to a /sign endpoint, all through the one shared imsSignAction.
 * signWithBiometric sets up a decrypting cipher from a keystore key and stored IV, runs it through
 * a biometric prompt and leaves the rest to BiometricAuthCallback.
 */
package cn.com.brivotia.mobile.android.managers;


import account.SignManager2;
import account.CollabCertClient;
import account.PromptCompat;
import account.SdkConfig;
import app.task.TaskHelpers;

import app.compat.ApiCompatHelper;
import app.ims.callback.SignFrontAuthListener;
import app.ims.callback.SignWithTokenListener;
import app.ims.callback.JointSignCallback;
import app.ims.callback.JointSignFallbackCallback;
import app.ims.callback.SignVerifyCallback;
import app.ims.callback.DialogCancelListener;
import app.ims.callback.BiometricAuthCallback;
import app.ims.callback.SignListener;
import app.ims.callback.SignJointerCallback;
import app.ims.callback.HashSignListener;
import app.ims.callback.HashJointSignCallback;
import app.ims.callback.RawVerifyCallback;
import app.ims.callback.DetachVerifyCallback;
import app.ims.callback.AttachSignCallback;

import keystore.KeyStoreHolder;
import keystore.KeyStoreUtil;

import biometric.BiometricBuilder;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.com.brivotia.mobile.android.IMSError;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

/**
 * Kept by the androidx Keep annotation so shrinking does not remove or rename it. The fields are
 * built once per instance, while the sign entry points build a CertManager and the do-methods a
 * SignManager2 on every call.
 */
@Keep
public class SignManager {
    /**
     * Used to build the per-call SignManager2 and CertManager objects, and by signWithBiometric
     * for the prompt builder and its main-thread executor.
     */
    private Context mContext;
    /**
     * Certificate client: checkCertExist gates every PIN-based sign entry point, and
     * checkBiometric and getPrefs feed signWithBiometric.
     */
    private CollabCertClient imsCertAction;
    /**
     * Only the verify methods use this instance. The sign methods each create a fresh
     * SignManager2, so this lastResult never reports a signing failure.
     */
    public SignManager2 imsSignAction;
    /**
     * Set in the constructor to the shared KeyStoreHolder.INSTANCE.
     */
    private KeyStoreUtil keyStoreUtil;


    /**
     * Creates the verify-side SignManager2 and the certificate client once; signing never goes
     * through this imsSignAction.
     */
    public SignManager(Context context) {
        mContext = context;
        imsSignAction = new SignManager2(context);
        imsCertAction = new CollabCertClient(context);
        // KeyStoreHolder.INSTANCE is one shared object, so assigning its context here overwrites
        // whatever an earlier SignManager set; it keeps the context of the most recently
        // constructed manager.
        KeyStoreUtil util = KeyStoreHolder.INSTANCE;
        util.context = context;
        keyStoreUtil = util;

    }


    /**
     * Signs a precomputed hash and reports through resultListener without validating arguments or
     * checking the PIN itself; signHash does those checks first. In collaborative mode the outcome
     * is left to HashJointSignCallback, otherwise the listener is called before this method
     * returns.
     */
    public final void doHashSign(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Hash, int signType, @NonNull String hashAlg, @NonNull Result.ResultListener resultListener) {

        // Each call builds its own SignManager2. The null check below must read lastResult from
        // this same instance, because imsSignAction never sees this request's failure.
        SignManager2 signManager2 = new SignManager2(mContext);

        if (signManager2.isCollaborative()) {
            Jointer jointer = new Jointer();
            // initCollaborateSign fills jointer with the state the finish step needs; it passes
            // true here where the doSign paths pass false. The same signManager2 and jointer go
            // into the callback so the server reply is completed against them.
            HashMap vals = signManager2.initCollaborateSign(userName, Hash, true, jointer);
            if (vals == null) {
                resultListener.handleResult(signManager2.lastResult);
                return;
            }
            // The path is rebuilt on every call from IMSSdk.APP_NAME; with an APP_NAME of ims it
            // reads /ims/user/getSignedValNew.
            String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew");
            IMSSdk.networkInterface.httpPost(url, vals, new HashJointSignCallback(resultListener, signManager2, userName, signContent, Hash, signType, jointer));
        } else {
            String signData = signManager2.signHash(userName, signContent, Hash, signType, hashAlg);
            // A null or empty signature counts as failure: the text from IMSError is logged at
            // SEVERE and reported as IE1007, while any non-empty string is reported under 000000.
            if (TextUtils.isEmpty(signData)) {
                String errorMsg = new IMSError().toString();
                IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errorMsg);
                XLog.d("HashSign签名失败:" + errorMsg);
                resultListener.handleResult(new Result("IE1007", errorMsg));
            } else {
                resultListener.handleResult(new Result("000000", signData));
            }
        }
    }


    /**
     * 签名
     *
     * @param userName      用户唯一标识
     * @param signContent   签名原文
     * @param Data          原文sha1/sha256之后的数据
     * @param signType      签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param resultListener 回调
     */
    public final void doSign(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data, int signType, @NonNull Result.ResultListener resultListener) {

        // Same flow as doHashSign, but over Data with signData, and the collaborative reply goes
        // to SignJointerCallback.
        SignManager2 signManager2 = new SignManager2(mContext);

        if (signManager2.isCollaborative()) {
            Jointer jointer = new Jointer();
            HashMap vals = signManager2.initCollaborateSign(userName, Data, false, jointer);
            if (vals == null) {
                resultListener.handleResult(signManager2.lastResult);
                return;
            }
            String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew");
            IMSSdk.networkInterface.httpPost(url, vals, new SignJointerCallback(resultListener, signManager2, userName, signContent, Data, signType, jointer));
        } else {
            String signData = signManager2.signData(userName, signContent, Data, signType);
            if (TextUtils.isEmpty(signData)) {
                String errorMsg = new IMSError().toString();
                IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errorMsg);
                XLog.d("签名失败，signData = null");
                resultListener.handleResult(new Result("IE1007", errorMsg));
            } else {
                resultListener.handleResult(new Result("000000", signData));
            }

        }
    }


    /**
     * 前置认证签名
     *
     * @param userName       用户唯一标识
     * @param signContent    签名原文
     * @param Data           原文sha1/sha256之后的数据
     * @param signType       签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param resultListener 回调
     */
    public final void doSignFrontAuth(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data, int signType,
                                 @NonNull long tokenUUID, @NonNull String pwd, @NonNull Result.ResultListener resultListener) {
        // In collaborative mode tokenUUID and pwd go into the init map and the post targets
        // getSignedValNewFrontAuthPwd instead of getSignedValNew; the local branch ignores both
        // and signs exactly as doSign does.
        SignManager2 signManager2 = new SignManager2(mContext);

        if (signManager2.isCollaborative()) {
            Jointer jointer = new Jointer();
            HashMap vals = signManager2.initCollaborateSignWithOtp(userName, signContent, Data, tokenUUID, pwd, jointer);
            if (vals == null) {
                resultListener.handleResult(signManager2.lastResult);
                return;
            }
            String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNewFrontAuthPwd");
            IMSSdk.networkInterface.httpPost(url, vals, new JointSignCallback(resultListener, signManager2, userName, signContent, Data, signType, tokenUUID, pwd, jointer));

        } else {
            String signData = signManager2.signData(userName, signContent, Data, signType);
            if (TextUtils.isEmpty(signData)) {
                String errorMsg = new IMSError().toString();
                IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errorMsg);
                XLog.d("签名失败:" + errorMsg);
                resultListener.handleResult(new Result("IE1007", errorMsg));
            } else {
                resultListener.handleResult(new Result("000000", signData));
            }
        }
    }

    public final void doSignWithToken(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data, int signType,
                                 @NonNull long tokenUUID, @NonNull String pwd, @NonNull Result.ResultListener resultListener) {
        SignManager2 signManager2 = new SignManager2(mContext);

        if (signManager2.isCollaborative()) {
            Jointer jointer = new Jointer();
            // initSignWithToken builds the map from userName and Data only and posts to the
            // ordinary getSignedValNew endpoint; tokenUUID and pwd reach only
            // JointSignFallbackCallback, together with the server reply.
            HashMap vals = signManager2.initSignWithToken(userName, Data, jointer);
            if (vals == null) {
                resultListener.handleResult(signManager2.lastResult);
                return;
            }
            String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew");
            IMSSdk.networkInterface.httpPost(url, vals, new JointSignFallbackCallback(resultListener, signManager2, userName, signContent, Data, signType, tokenUUID, pwd, jointer));
        } else {
            String signData = signManager2.signData(userName, signContent, Data, signType);
            if (TextUtils.isEmpty(signData)) {
                String errorMsg = new IMSError().toString();
                IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errorMsg);
                XLog.d("签名失败:" + errorMsg);
                resultListener.handleResult(new Result("IE1007", errorMsg));
            } else {
                resultListener.handleResult(new Result("000000", signData));
            }
        }
    }


    /**
     * 本地验签(Attach格式)
     *
     * @param signature Attach签名原文
     * @return boolean true：验签成功，false 验签失败
     */
    public boolean attachVerifyLocal(@NonNull String signature) {
        // The signature is written to the log only when enableDebugLog is on.
        if (IMSSdk.enableDebugLog) {
            TaskHelpers.logConcat("attachedVerifyNative ", signature);
        }
        String verifyResult = imsSignAction.signer.attachedVerifyNative(signature);
        if (IMSSdk.enableDebugLog) {
            TaskHelpers.logConcat("attachedVerifyNative ", verifyResult);
        }
        // attachedVerifyNative yields a string: any non-empty value counts as a pass and null or
        // empty as a fail, so no error detail reaches the caller.
        return !TextUtils.isEmpty(verifyResult);
    }


    /**
     * 在线验签(Attach格式)
     *
     * @param signature      Attach签名
     * @param resultListener 验签回调
     */
    public void attachVerifyOnLine(@NonNull String signature, @NonNull Result.ResultListener resultListener) {
        // A null map means the request could not be built. Nothing is sent, and
        // imsSignAction.lastResult carries the reason.
        HashMap vals = imsSignAction.buildAttachVerifyMap(signature);
        if (vals == null) {
            resultListener.handleResult(imsSignAction.lastResult);
            return;
        }

        // On this path the listener is not called here; AttachSignCallback, which also receives
        // this manager, handles the reply.
        String path = "/".concat(IMSSdk.APP_NAME).concat("/sign/attachedVerify");
        IMSSdk.networkInterface.httpPost(path, vals, new AttachSignCallback(this, resultListener));
    }

    /**
     * 本地验签(Detach格式)
     *
     * @param signContent 原文
     * @param signature   Detach签名密文
     * @return boolean true:验签成功 false：验签失败
     */

    public boolean detachVerifyLocal(@NonNull String signContent, @NonNull byte[] signature) {
        // The Base64 NO_WRAP encoding of the signature happens only inside the debug branch, so
        // nothing is encoded when logging is off.
        if (IMSSdk.enableDebugLog) {
            TaskHelpers.appendAndLog(new StringBuilder("detachedVerifyNative "),
                    Arrays.toString(new String[]{Base64.encodeToString(signature, Base64.NO_WRAP), signContent}));
        }
        // detachedVerifyNative takes the signature bytes first and the content second, the reverse
        // of this method's parameters; its string result is judged as in attachVerifyLocal.
        String verifyResult = imsSignAction.signer.detachedVerifyNative(signature, signContent);
        if (IMSSdk.enableDebugLog) {
            TaskHelpers.logConcat("detachedVerifyNative ", verifyResult);
        }
        return !TextUtils.isEmpty(verifyResult);
    }

    /**
     * 在线验签(Detach格式)
     *
     * @param signContent    Detach签名原文
     * @param signature      Detach签名密文
     * @param resultListener 验签回调
     */

    public void detachVerifyOnLine(@NonNull String signContent, @NonNull String signature, @NonNull Result.ResultListener resultListener) {
        // buildDetachVerifyMap also takes signature before signContent; a null map ends the call
        // with imsSignAction.lastResult and nothing is posted.
        HashMap vals = imsSignAction.buildDetachVerifyMap(signature, signContent);
        if (vals == null) {
            resultListener.handleResult(imsSignAction.lastResult);
            return;
        }

        String path = "/".concat(IMSSdk.APP_NAME).concat("/sign/detachedVerify");
        IMSSdk.networkInterface.httpPost(path, vals, new DetachVerifyCallback(this, resultListener));
    }

    /**
     * 原文明签本地验签(cms pkcs1)
     *
     * @param signContent 原文
     * @param signature   原文明签名
     * @return 是否成功
     */
    public boolean rawVerifyLocal(@NonNull String signContent, @NonNull byte[] Data, @NonNull String signature) {
        // Certificate info is taken from the signature string itself and passed to rawVerifyNative
        // along with Data, signature and signContent; no user name or stored certificate is
        // involved.
        String certInfo = imsSignAction.certTool.getCertInfo(signature, 8);
        if (IMSSdk.enableDebugLog) {
            TaskHelpers.appendAndLog(new StringBuilder("rawVerifyNative "),
                    Arrays.toString(new String[]{signContent, Base64.encodeToString(Data, Base64.NO_WRAP), signature}));
        }
        // Unlike the attach and detach checks, rawVerifyNative returns a boolean, which is passed
        // straight back.
        boolean verified = imsSignAction.signer.rawVerifyNative(Data, signature, signContent, certInfo);
        if (IMSSdk.enableDebugLog) {
            XLog.d("rawVerifyNative " + verified);
        }
        return verified;
    }

    /**
     * 原文明签在线验签(cms pkcs1)
     *
     * @param signContent    原文
     * @param signature      原文签名
     * @param resultListener 回调
     */
    public void rawVerifyOnLine(@NonNull String signContent, @NonNull String Data, @NonNull String signature, @NonNull Result.ResultListener resultListener) {
        // Data is a String here, where rawVerifyLocal takes a byte array; the map is built from
        // content, data and signature in that order.
        HashMap vals = imsSignAction.buildRawVerifyMap(signContent, Data, signature);

        if (vals == null) {
            resultListener.handleResult(imsSignAction.lastResult);
            return;
        }

        String path = "/".concat(IMSSdk.APP_NAME).concat("/sign/rawVerify");
        IMSSdk.networkInterface.httpPost(path, vals, new RawVerifyCallback(this, resultListener));
    }

    /**
     * P1/P7签名
     *
     * @param userName       用户唯一标识
     * @param signContent    签名原文
     * @param Data           要签名的原文，明文
     * @param signType       签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param resultListener 回调
     */
    public void sign(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data,
                     int signType, @NonNull Result.ResultListener resultListener) {

        // An empty userName or signContent, or a null or zero-length Data, returns IE1013 first;
        // TextUtils.isEmpty treats null as empty, so a null name lands in this branch instead of
        // throwing.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(signContent) || null == Data || Data.length <= 0) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        // Only signType 0, 1 or 2 passes; a value such as 3 or -1 fails all three comparisons and
        // returns IE1013.
        if ((signType != 0) && (signType != 1)
                && (signType != 2)) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        // The certificate check runs after the argument checks and before the PIN step, so a user
        // without a certificate gets IE1005 and CertManager.verifyPIN is never reached.
        if (!imsCertAction.cert.checkCertExist(userName)) {
            resultListener.handleResult(new Result("IE1005"));
            return;
        }


        // verifyPIN receives a SignListener carrying this manager and all sign arguments; no
        // signing happens in this method, which returns right after handing the listener over.
        CertManager certManager = new CertManager(mContext);
        certManager.verifyPIN(userName, signContent, new SignListener(this, userName, signContent, Data, signType, resultListener));
    }

    /**
     * App设置的PIN前置认证签名
     *
     * @param userName       用户唯一标识
     * @param signContent    签名原文
     * @param Data           要签名的原文，明文
     * @param signType       签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param tokenUUID      后台生成的一次性token的id
     * @param pwd            后台返回的密码
     * @param resultListener 回调
     */
    public void signFrontAuth(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data,
                              int signType, @NonNull long tokenUUID,
                              @NonNull String pwd, @NonNull Result.ResultListener resultListener) {
        // tokenUUID must be positive: 0 and any negative value return IE1013, as does an empty
        // pwd. For example tokenUUID 42 with a non-empty pwd moves on to the signType check.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(signContent) || TextUtils.isEmpty(pwd)
                || null == Data || Data.length <= 0
                || 0L == tokenUUID || tokenUUID < 0) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        if ((signType != 0) && (signType != 1)
                && (signType != 2)) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        if (!imsCertAction.cert.checkCertExist(userName)) {
            resultListener.handleResult(new Result("IE1005"));
            return;
        }

        // Differs from sign only in passing tokenUUID and pwd along inside SignFrontAuthListener.
        CertManager certManager = new CertManager(mContext);
        certManager.verifyPIN(userName, signContent, new SignFrontAuthListener(this, userName, signContent, Data, signType, tokenUUID, pwd, resultListener));
    }

    /**
     * 前置认证签名
     *
     * @param userName       用户唯一标识
     * @param signContent    签名原文
     * @param Data           要签名的原文，明文
     * @param signType       签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param tokenUUID      后台生成的一次性token的id
     * @param pwd            后台返回的密码
     * @param resultListener 回调
     */
    public void signWithToken(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data,
                              int signType, @NonNull long tokenUUID,
                              @NonNull String pwd, @NonNull Result.ResultListener resultListener) {
        // Same checks, in the same order, as signFrontAuth; only the listener type given to
        // verifyPIN differs.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(signContent) || TextUtils.isEmpty(pwd)
                || null == Data || Data.length <= 0
                || 0L == tokenUUID || tokenUUID < 0) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        if ((signType != 0) && (signType != 1)
                && (signType != 2)) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        if (!imsCertAction.cert.checkCertExist(userName)) {
            resultListener.handleResult(new Result("IE1005"));
            return;
        }

        CertManager certManager = new CertManager(mContext);
        certManager.verifyPIN(userName, signContent, new SignWithTokenListener(this, userName, signContent, Data, signType, tokenUUID, pwd, resultListener));
    }


    /**
     * Hash签名
     *
     * @param userName       用户唯一标识
     * @param signContent    签名原文
     * @param Hash           已经Hash的签名数据
     * @param signType       签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param hashAlg        Hash算法，目前仅支持sm3
     * @param resultListener 回调
     */

    public void signHash(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Hash,
                         int signType, @NonNull String hashAlg, @NonNull Result.ResultListener resultListener) {

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(signContent) || null == Hash || Hash.length <= 0) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        if ((signType != 0) && (signType != 1)
                && (signType != 2)) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        //hash算法目前仅支持SM3
        if (TextUtils.isEmpty(hashAlg)) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        // equalsIgnoreCase accepts SM3 or Sm3 as well as sm3; any other name, such as sha256,
        // returns IE1013. The empty check above runs first, so a null hashAlg never reaches this
        // call and cannot throw here.
        if (!hashAlg.equalsIgnoreCase("sm3")) {
            resultListener.handleResult(new Result("IE1013"));
            return;
        }
        if (!imsCertAction.cert.checkCertExist(userName)) {
            resultListener.handleResult(new Result("IE1005"));
            return;
        }

        CertManager certManager = new CertManager(mContext);
        // HashSignListener also carries hashAlg, which the other listeners do not.
        certManager.verifyPIN(userName, signContent, new HashSignListener(this, userName, signContent, Hash, signType, hashAlg, resultListener));

    }

    /**
     * 生物识别签名接口
     *
     * @param userName       用户唯一标识
     * @param Data           要签名的数据
     * @param signType       签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param resultListener 回调
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void signWithBiometric(String userName, @NonNull byte[] Data, int signType, Result.ResultListener resultListener) {
        // checkBiometric returns a pair: a false key stops here with IE1068 and the value as the
        // message, before any keystore work.
        AbstractMap.SimpleEntry<Boolean, String> checkResult = imsCertAction.checkBiometric();
        if (!checkResult.getKey()) {
            resultListener.handleResult(new Result("IE1068", checkResult.getValue()));
            return;
        }
        try {
            // The AndroidKeyStore must be loaded, with a null parameter, before containsAlias or
            // getKey can be used.
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // The alias is the user name followed by ForBiometric, so user u1 maps to
            // u1ForBiometric; the key is read with a null password and cast to SecretKey.
            if (keyStore.containsAlias(userName + "ForBiometric")) {
                SecretKey key = (SecretKey) keyStore.getKey(userName + "ForBiometric", null);
                //从SF中拿到IV和密文
                String iv = imsCertAction.getPrefs(userName).getString("biometricCipherIVForCert", null);
                // Both values come from the per-user prefs returned by getPrefs(userName); if
                // either is missing or empty, IE1070 is returned before any prompt is built.
                String cipherData = imsCertAction.getPrefs(userName).getString("biometricCipherDataForCert", null);
                if (TextUtils.isEmpty(iv) || TextUtils.isEmpty(cipherData)) {
                    resultListener.handleResult(new Result("IE1070", "生物认证未开启"));
                    return;
                }
                // preparePrompt runs first, then the nested calls apply innermost first: create
                // the builder, titles, description, strong authenticators, subtitle, confirmation
                // required, and finally the negative button, whose clicks reach
                // DialogCancelListener on the main executor.
                BiometricBuilder.preparePrompt();
                BiometricPrompt biometricPrompt = BiometricBuilder.setNegativeButton(
                        BiometricBuilder.enableConfirmationRequired(
                                PromptCompat.setSubtitle(
                                        ApiCompatHelper.allowStrongAuthenticators(
                                                BiometricBuilder.setDescription(
                                                        BiometricBuilder.setTitles(
                                                                BiometricBuilder.createBuilder(mContext)))))),
                        mContext.getMainExecutor(), new DialogCancelListener(resultListener)
                ).build();
                // 初始化 Cipher
                Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
                // Decryption uses AES in CBC mode with PKCS7 padding; the IV is the stored string
                // Base64-decoded with NO_WRAP and must match the IV used when cipherData was
                // encrypted, or the decrypted bytes will not match.
                cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Base64.decode(iv, Base64.NO_WRAP)));
                BiometricBuilder.prepareCryptoObject();
                // The cipher is wrapped in a CryptoObject so the prompt hands it back on success;
                // cipherData reaches BiometricAuthCallback still encrypted, along with userName,
                // Data, signType and the listener.
                BiometricPrompt.CryptoObject cryptoObject = BiometricBuilder.cryptoObjectOf(cipher);
                BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricAuthCallback(this, cipherData, userName, Data, signType, resultListener);
                // authenticate returns at once; the outcome arrives on the main executor in
                // BiometricAuthCallback, which does all further reporting.
                biometricPrompt.authenticate(cryptoObject, new CancellationSignal(), mContext.getMainExecutor(), authenticationCallback);
            } else {
                // No key under the alias means biometric signing was never set up for this user,
                // reported as IE1070.
                resultListener.handleResult(new Result("IE1070", "找不到认证密钥"));
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | InvalidKeyException |
                 NoSuchPaddingException | CertificateException | IOException | InvalidAlgorithmParameterException e) {
            // Failures while loading the keystore, reading the key or initialising the cipher are
            // reported as IE1015 with the exception attached.
            resultListener.handleResult(new Result("IE1015", e));
        }
    }

    public void verifyWithTokenOnLine(@NonNull String signContent, @NonNull String processor,
                        @NonNull String mobilePhone, @NonNull String idCard,
                        @NonNull String strCert, @NonNull String signValue,
                        @NonNull Result.ResultListener resultListener) {
        // All six fields go into buildVerifyMap; the reply to /sign/verifyTokenAndSign is handled
        // by SignVerifyCallback, which also gets this manager.
        HashMap vals = imsSignAction.buildVerifyMap(signContent, processor, mobilePhone, idCard, strCert, signValue);
        if (vals == null) {
            resultListener.handleResult(imsSignAction.lastResult);
            return;
        }

        String path = "/".concat(IMSSdk.APP_NAME).concat("/sign/verifyTokenAndSign");
        IMSSdk.networkInterface.httpPost(path, vals, new SignVerifyCallback(this, resultListener));
    }

    /********************************************** 同步方法 ************************************/
    /**
     * 在线验签(Attach格式)
     *
     * @param signature      Attach签名
     * @return result 验签结果
     */
    public Result attachVerifyOnLine(@NonNull String signature) {
        // Blocking counterpart of the callback form: httpPost returns the JSON reply,
        // SdkConfig.parseResult turns it into a Result, and any exception, including one from map
        // building, comes back as IE1015 through TaskHelpers.exceptionResult instead of being
        // thrown.
        try {
            HashMap vals = imsSignAction.buildAttachVerifyMap(signature);
            if (vals == null) {
                return imsSignAction.lastResult;
            }
            String path = "/".concat(IMSSdk.APP_NAME).concat("/sign/attachedVerify");
            JSONObject response = IMSSdk.networkInterface.httpPost(path, vals);
            return  SdkConfig.parseResult(response);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    /**
     * 在线Detach验签
     *
     * @param signContent    Detach签名原文
     * @param signature      Detach签名密文
     * @return result验签结果
     */

    public Result detachVerifyOnLine(@NonNull String signContent, @NonNull String signature) {
        try {
            // Same ordering as the callback form: signature before signContent.
            HashMap vals = imsSignAction.buildDetachVerifyMap(signature, signContent);
            if (vals == null) {
                return imsSignAction.lastResult;
            }
            String path = "/".concat(IMSSdk.APP_NAME).concat("/sign/detachedVerify");
            JSONObject response = IMSSdk.networkInterface.httpPost(path, vals);
            return SdkConfig.parseResult(response);

        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    /**
     * 在线原文明签验签
     *
     * @param signContent    原文
     * @param signature      原文签名
     * @return result验签结果
     */
    public Result rawVerifyOnLine(@NonNull String signContent, @NonNull String Data, @NonNull String signature) {
        try {
            // Data is passed as a String, as in the callback rawVerifyOnLine.
            HashMap vals = imsSignAction.buildRawVerifyMap(signContent, Data, signature);
            if (vals == null) {
                return imsSignAction.lastResult;
            }

            String path = "/".concat(IMSSdk.APP_NAME).concat("/sign/rawVerify");
            JSONObject response = IMSSdk.networkInterface.httpPost(path, vals);
            return SdkConfig.parseResult(response);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    public Result verifyWithTokenOnLine(@NonNull String signContent, @NonNull String processor,
                        @NonNull String mobilePhone, @NonNull String idCard,
                        @NonNull String strCert, @NonNull String signValue) {
        try {
            // A null map returns the lastResult of the shared imsSignAction without posting.
            HashMap vals = imsSignAction.buildVerifyMap(signContent, processor, mobilePhone, idCard, strCert, signValue);
            if (vals == null) {
                return imsSignAction.lastResult;
            }

            String path = "/".concat(IMSSdk.APP_NAME).concat("/sign/verifyTokenAndSign");
            JSONObject response = IMSSdk.networkInterface.httpPost(path, vals);
            return SdkConfig.parseResult(response);
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    /**
     * P1签名
     *
     * @param userName      用户唯一标识
     * @param signContent   签名原文
     * @param signType      签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @return result P1签名结果
     */

    private Result doSign(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data, int signType) {
        // Runs after sign has verified the PIN. initCollaborateSign sits outside the try block, so
        // only the post and finishCollaborateSign are caught and turned into IE1015.
        SignManager2 signManager2 = new SignManager2(mContext);

        if (signManager2.isCollaborative()) {
            Jointer jointer = new Jointer();
            HashMap vals = signManager2.initCollaborateSign(userName, Data, false, jointer);
            if (vals == null) {
                return signManager2.lastResult;
            }

            try {
                String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew");
                JSONObject response = IMSSdk.networkInterface.httpPost(url, vals);

                // finishCollaborateSign gets the same jointer that initCollaborateSign filled,
                // plus the server response, and returns the final Result.
                return signManager2.finishCollaborateSign(userName, signContent, Data, signType, response, jointer);
            } catch (Exception e) {
                return new Result("IE1015", e);
            }
        } else {
            String signData = signManager2.signData(userName, signContent, Data, signType);
            if (TextUtils.isEmpty(signData)) {
                // The error text is IMSError.errCode and errMessage joined by a colon, read from
                // static fields; nothing is logged on this path.
                String errorMsg = IMSError.errCode + ":" + IMSError.errMessage;
                return new Result("IE1007", errorMsg);
            } else {
                return new Result("000000", signData);
            }
        }
    }


    /**
     * 前置认证签名
     *
     * @param userName      用户唯一标识
     * @param signContent   签名原文
     * @param signType      签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param tokenUUID     后台生成的一次性token的id
     * @param pwd           后台返回的密码
     * @return result 签名结果
     */
    private Result doSignFrontAuth(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data, int signType,
                                   @NonNull long tokenUUID,
                                   @NonNull String pwd) {
        // The whole body sits in the try block, so a failure in init, post or finish comes back as
        // an IE1015 result.
        try {
            SignManager2 signManager2 = new SignManager2(mContext);
            if (signManager2.isCollaborative()) {
                Jointer jointer = new Jointer();
                HashMap vals = signManager2.initCollaborateSignWithOtp(userName, signContent, Data, tokenUUID, pwd, jointer);
                if (vals == null) {
                    return signManager2.lastResult;
                }
                String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNewFrontAuthPwd");
                JSONObject response = IMSSdk.networkInterface.httpPost(url, vals);

                // finishFrontAuthSign is given tokenUUID and pwd again along with the response and
                // the jointer from initCollaborateSignWithOtp.
                return signManager2.finishFrontAuthSign(userName, signContent, Data, signType, tokenUUID, pwd, response, jointer);
            } else {
                String signData = signManager2.signData(userName, signContent, Data, signType);
                if (TextUtils.isEmpty(signData)) {
                    String error = new IMSError().toString();
                    IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + error);
                    XLog.d("签名失败: signData = null");
                    return new Result("IE1007", error);
                } else {
                    return new Result("000000", signData);
                }
            }

        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }


    private Result doSignWithToken(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data, int signType,
                                   @NonNull long tokenUUID, @NonNull String pwd) {
        try {
            SignManager2 signManager2 = new SignManager2(mContext);

            if (signManager2.isCollaborative()) {
                Jointer jointer = new Jointer();
                // As in the callback form, tokenUUID and pwd are not in the request map; they
                // reach only finishSignWithToken.
                HashMap vals = signManager2.initSignWithToken(userName, Data, jointer);
                if (vals == null) {
                    return signManager2.lastResult;
                }

                String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew");
                JSONObject response = IMSSdk.networkInterface.httpPost(url, vals);

                return signManager2.finishSignWithToken(userName, signContent, Data, signType, tokenUUID, pwd, response, jointer);
            } else {
                String signData = signManager2.signData(userName, signContent, Data, signType);
                if (TextUtils.isEmpty(signData)) {
                    String errorMsg = new IMSError().toString();
                    IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errorMsg);
                    XLog.d("签名失败:" + errorMsg);
                    return new Result("IE1007", errorMsg);
                } else {
                    return new Result("000000", signData);
                }
            }
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    /**
     * Hash签名
     *
     * @param userName      用户唯一标识
     * @param signContent   签名原文
     * @param Hash          已经Hash的签名数据
     * @param signType      签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param hashAlg       Hash算法，目前仅支持sm3
     * @return result 签名结果
     */

    private Result doHashSign(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Hash,
                              int signType, @NonNull String hashAlg) {

        // Synchronous hash signing run after signHash has verified the PIN; any exception becomes
        // IE1015.
        try {
            SignManager2 signManager2 = new SignManager2(mContext);
            if (signManager2.isCollaborative()) {
                Jointer jointer = new Jointer();
                HashMap vals = signManager2.initCollaborateSign(userName, Hash, true, jointer);
                if (vals == null) {
                    return signManager2.lastResult;
                }

                String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew");
                JSONObject response = IMSSdk.networkInterface.httpPost(url, vals);
                // finishCollaborateSign is shared with doSign; here it receives Hash in place of
                // Data.
                return signManager2.finishCollaborateSign(userName, signContent, Hash, signType, response, jointer);
            } else {
                String signData = signManager2.signHash(userName, signContent, Hash, signType, hashAlg);
                if (TextUtils.isEmpty(signData)) {
                    String errorMsg = new IMSError().toString();
                    IMSSdk.mLogger.log(Level.SEVERE, "签名失败:" + errorMsg);
                    XLog.d("HashSign签名失败:" + errorMsg);
                    return new Result("IE1007", errorMsg);
                } else {
                    return new Result("000000", signData);
                }
            }
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    /**
     * P1/P7签名
     *
     * @param userName      用户唯一标识
     * @param signContent   签名原文
     * @param Data          原文sha1/sha256之后的数据
     * @param signType      签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @return result P1/P7签名结果
     */
    public Result sign(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data, int signType) {
        // Same checks and order as the callback sign, but verifyPIN returns a Result here: only
        // resultID 000000 continues to doSign, and any other PIN result is returned unchanged.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(signContent) || null == Data || Data.length <= 0) {
            return new Result("IE1013");
        }
        if ((signType != 0) && (signType != 1)
                && (signType != 2)) {
            return new Result("IE1013");
        }
        if (!imsCertAction.cert.checkCertExist(userName)) {
            return new Result("IE1005");
        }

        CertManager certManager = new CertManager(mContext);
        Result pinResult = certManager.verifyPIN(userName, signContent);
        if (TextUtils.equals("000000", pinResult.getResultID())) {
            return doSign(userName, signContent, Data, signType);
        } else {
            return pinResult;
        }
    }

    /**
     * App设置的PIN前置认证签名
     *
     * @param userName      用户唯一标识
     * @param signContent   签名原文
     * @param Data          原文sha1/sha256之后的数据
     * @param signType      签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param tokenUUID     后台生成的一次性token的id
     * @param pwd           后台返回的密码
     * @return result 签名结果
     */
    public Result signFrontAuth(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data, int signType,
                                @NonNull long tokenUUID,
                                @NonNull String pwd) {
        // tokenUUID must be positive and pwd non-empty, as in the callback signFrontAuth.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(signContent) || TextUtils.isEmpty(pwd)
                || null == Data || Data.length <= 0
                || 0L == tokenUUID || tokenUUID < 0) {
            return new Result("IE1013");
        }
        if ((signType != 0) && (signType != 1)
                && (signType != 2)) {
            return new Result("IE1013");
        }
        if (!imsCertAction.cert.checkCertExist(userName)) {
            return new Result("IE1005");
        }

        CertManager certManager = new CertManager(mContext);
        Result pinResult = certManager.verifyPIN(userName, signContent);
        if (TextUtils.equals("000000", pinResult.getResultID())) {
            // Only a PIN result of 000000 reaches doSignFrontAuth.
            return doSignFrontAuth(userName, signContent, Data, signType, tokenUUID, pwd);
        } else {
            return pinResult;
        }
    }

    /**
     * 前置认证签名
     *
     * @param userName      用户唯一标识
     * @param signContent   签名原文
     * @param Data          原文sha1/sha256之后的数据
     * @param signType      签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param tokenUUID     后台生成的一次性token的id
     * @param pwd           后台返回的密码
     * @return result 签名结果
     */
    public Result signWithToken(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Data, int signType,
                                @NonNull long tokenUUID,
                                @NonNull String pwd) {
        // Same checks as signFrontAuth; only the do-method called after the PIN differs.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(signContent) || TextUtils.isEmpty(pwd)
                || null == Data || Data.length <= 0
                || 0L == tokenUUID || tokenUUID < 0) {
            return new Result("IE1013");
        }
        if ((signType != 0) && (signType != 1)
                && (signType != 2)) {
            return new Result("IE1013");
        }
        if (!imsCertAction.cert.checkCertExist(userName)) {
            return new Result("IE1005");
        }

        CertManager certManager = new CertManager(mContext);
        Result pinResult = certManager.verifyPIN(userName, signContent);
        if (TextUtils.equals("000000", pinResult.getResultID())) {
            return doSignWithToken(userName, signContent, Data, signType, tokenUUID, pwd);
        } else {
            return pinResult;
        }
    }

    /**
     * Hash签名
     *
     * @param userName      用户唯一标识
     * @param signContent   签名原文
     * @param Hash          已经Hash的签名数据
     * @param signType      签名类型 0：P1签名 1：P7签名 2：P7签名带SignAt属性
     * @param hashAlg       Hash算法，目前仅支持sm3
     * @return result Hash签名结果
     */
    public Result signHash(@NonNull String userName, @NonNull String signContent, @NonNull byte[] Hash,
                           int signType, @NonNull String hashAlg) {

        // Same checks and order as the callback signHash, with SM3 the only accepted hashAlg.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(signContent) || null == Hash || Hash.length <= 0) {
            return new Result("IE1013");
        }
        if ((signType != 0) && (signType != 1)
                && (signType != 2)) {
            return new Result("IE1013");
        }
        //hash算法目前仅支持SM3
        if (TextUtils.isEmpty(hashAlg)) {
            return new Result("IE1013");
        }
        if (!hashAlg.equalsIgnoreCase("sm3")) {
            return new Result("IE1013");
        }
        if (!imsCertAction.cert.checkCertExist(userName)) {
            return new Result("IE1005");
        }

        CertManager certManager = new CertManager(mContext);
        Result pinResult = certManager.verifyPIN(userName, signContent);
        // A PIN result other than 000000 is returned as is, so the caller sees the PIN failure
        // rather than a signing error.
        if (TextUtils.equals("000000", pinResult.getResultID())) {
            return doHashSign(userName, signContent, Hash, signType, hashAlg);

        } else {
            return pinResult;
        }
    }
}
