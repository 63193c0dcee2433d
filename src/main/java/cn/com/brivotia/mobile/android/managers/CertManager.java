/*
 * Manages a user's certificate on the device: requesting and updating it from the server, checking
 * and changing the PIN, decrypting, making and opening envelopes, reporting online status, and
 * binding the PIN to a biometric key. Many operations come in two forms. The callback form builds
 * parameters with imsCertAction, posts them to a path under the app name and passes this instance
 * and the listener to a callback object. The synchronous form posts, waits and turns the JSON
 * reply into a Result itself. verifyPIN gates the PIN-protected operations, and its success Result
 * (code 000000) is often reused to carry the output.
 */
package cn.com.brivotia.mobile.android.managers;

import app.task.TaskHelpers;

import account.CollabCertClient;
import account.ViewInspectionMappers;

import app.compat.ApiCompatHelper;

import app.ims.callback.CertActionCallback;
import app.ims.callback.CertApplyCallback;
import app.ims.callback.CertDecryptListener;
import app.ims.callback.CertDownloadListener;
import app.ims.callback.CertDownloadWithTypeListener;
import app.ims.callback.CertStatusCallback;
import app.ims.callback.CertUpdateListener;
import app.ims.callback.CollaborateCertCallback;
import app.ims.callback.CollaborateCertCallback2;
import app.ims.callback.CollaborateP10Callback;
import app.ims.callback.BiometricAuthenticateCallback;
import app.ims.callback.DialogAbortListener;
import app.ims.callback.MakeEnvelopeListener;
import app.ims.callback.OpenEnvelopeListener;
import app.ims.callback.ServerCertCallback;
import app.ims.callback.ServerEncCertCallback;
import app.ims.callback.ServerKeyCallback;
import app.ims.callback.ServerP10Callback;
import app.ims.callback.SignedEnvelopCallback;

import biometric.BiometricCompat;

import keystore.KeyStoreHolder;
import keystore.KeyStoreUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.com.brivotia.mobile.android.IMSError;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.cert.InfosecCert;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.sign.InfosecSign;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

@Keep
public class CertManager {
    /**
     * The only values accepted as signDataAlg by both makeSignedEnvelopForNetSign overloads.
     * Matching uses equals, so it is exact and case-sensitive: "DES3" or "SMS4-CBC" is rejected
     * with IE1013.
     */
    private String[] algs = new String[]{"des3", "rc4", "sms4-cbc"};
    /**
     * Builds request parameters, reads server replies, reaches the native certificate store
     * through its cert field, and gives per-user preferences. When a parameter builder returns
     * null, the callers here hand its lastResult back instead.
     */
    public CollabCertClient imsCertAction;
    private KeyStoreUtil keyStoreUtil;
    /**
     * Picks the /cert/updateCert path over /cert/requestCert whenever a certificate is fetched.
     * The request entry points set it to false and both updateCert overloads set it to true before
     * any request is built. It stays set on this instance until the next of those calls.
     */
    private boolean isUpdate;

    /**
     * The KeyStoreUtil is the static KeyStoreHolder.INSTANCE, and its context field is overwritten
     * here. So every CertManager that takes it shares one object, holding the context of whichever
     * was built last.
     */
    public CertManager(Context context) {
        this.imsCertAction = new CollabCertClient(context);
        KeyStoreUtil util = KeyStoreHolder.INSTANCE;
        util.context = context;
        this.keyStoreUtil = util;
    }

    /**
     * Callback step of collaborative issuance. The previous server reply becomes request
     * parameters, posted to the request or update path chosen by isUpdate, and CertActionCallback
     * carries on with the credentials. A null parameter map sends no request; the listener gets
     * imsCertAction.lastResult at once.
     */
    public final void collaborateCert(@NonNull String userId, @NonNull String password, @NonNull JSONObject respJson, Result.ResultListener listener) {
        HashMap<String, String> params = this.imsCertAction.buildCollabP10Params(userId, password, respJson);
        if (params == null) {
            listener.handleResult(this.imsCertAction.lastResult);
            return;
        }
        String url = "/".concat(IMSSdk.APP_NAME);
        if (this.isUpdate) {
            url = url + "/cert/updateCert";
        } else {
            url = url + "/cert/requestCert";
        }

        IMSSdk.networkInterface.httpPost(url, params, new CertActionCallback(this, listener, userId, password));
    }

    /**
     * Used when the server generated the P10. The initP10 reply becomes signing parameters for
     * /cert/associateRequestCert, and CollaborateCertCallback continues with the same credentials.
     */
    public final void collaborateCertByServer(@NonNull String userId, @NonNull String password, @NonNull JSONObject respJson, Result.ResultListener listener) {
        HashMap<String, String> params = this.imsCertAction.buildServerSignParams(userId, password, respJson);
        if (params == null) {
            listener.handleResult(this.imsCertAction.lastResult);
            return;
        }
        String url = "/".concat(IMSSdk.APP_NAME).concat("/cert/associateRequestCert");
        IMSSdk.networkInterface.httpPost(url, params, new CollaborateCertCallback(this, listener, userId, password));
    }

    /**
     * Callback counterpart of the middle step of mode 0. The server's key reply, the credentials
     * and the optional authCode become parameters for /user/getSignedValNew, and
     * CollaborateP10Callback takes the next reply.
     */
    public final void collaborateP10(@NonNull String userId, @NonNull String password, String authCode, @NonNull JSONObject serverRespJson, Result.ResultListener resultListener) {
        HashMap<String, String> params = this.imsCertAction.buildCollabSignInitParams(userId, password, authCode, serverRespJson);
        if (params == null) {
            resultListener.handleResult(this.imsCertAction.lastResult);
            return;
        }
        String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew");
        IMSSdk.networkInterface.httpPost(url, params, new CollaborateP10Callback(this, resultListener, userId, password));
    }

    /**
     * First step of mode 1 in the callback flow. It posts to /user/initP10, and
     * CollaborateCertCallback2 receives the reply along with the credentials.
     */
    private void collaborateP10ByServer(@NonNull String userId, @NonNull String password, String authCode, Result.ResultListener resultListener) {
        HashMap<String, String> params = this.imsCertAction.buildHomoCertParams(userId, password, authCode);
        if (params == null) {
            resultListener.handleResult(this.imsCertAction.lastResult);
            return;
        }
        String url = "/".concat(IMSSdk.APP_NAME).concat("/user/initP10");
        IMSSdk.networkInterface.httpPost(url, params, new CollaborateCertCallback2(this, resultListener, userId, password));
    }

    /**
     * Mode 2 in the callback flow. It makes a single post to /cert/associateRequestCertOptimize,
     * and ServerP10Callback reads the reply.
     */
    private void collaborateP10ByServerOptimize(@NonNull String userId, @NonNull String password, String authCode, Result.ResultListener resultListener) {
        HashMap<String, String> params = this.imsCertAction.buildHomoP10Params(userId, password, authCode);
        if (params == null) {
            resultListener.handleResult(this.imsCertAction.lastResult);
            return;
        }
        String url = "/".concat(IMSSdk.APP_NAME).concat("/cert/associateRequestCertOptimize");
        IMSSdk.networkInterface.httpPost(url, params, new ServerP10Callback(this, resultListener, userId, password));
    }

    /**
     * Only userId and the ciphertext go into the request parameters. The password reaches
     * ServerEncCertCallback, which also gets the ciphertext so it can finish with the server's
     * reply.
     */
    public final void decryptByCertCollaborative(String userId, String password, String cipherInBase64, Result.ResultListener listener) {
        HashMap<String, String> params = this.imsCertAction.buildDecryptC1Params(userId, cipherInBase64);
        if (params == null) {
            listener.handleResult(this.imsCertAction.lastResult);
            return;
        }
        String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getDecryptData");
        IMSSdk.networkInterface.httpPost(url, params, new ServerEncCertCallback(this, userId, password, cipherInBase64, listener));
    }

    /**
     * Fetches a certificate once any seed step is done. Collaborative clients choose a flow from
     * the GEN_P10_BY_SERVER integer in the default shared preferences, read as 0 when absent. Mode
     * 0 asks /user/genenrateKey for a key and continues in ServerKeyCallback, modes 1 and 2 go to
     * the server-P10 helpers, and any other value delivers IE1013. Other clients post a plain
     * request to the path picked by isUpdate.
     */
    public final void doGetCert(@NonNull String userId, @NonNull String password, String authCode, @NonNull Result.ResultListener listener) {
        if (this.imsCertAction.isCollaborative()) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.imsCertAction.context);
            int genP10Mode = defaultSharedPreferences.getInt("GEN_P10_BY_SERVER", 0);
            switch (genP10Mode) {
                case 0:
                    HashMap<String, String> params = this.imsCertAction.buildServerPubKeyParams(userId, authCode);
                    if (params == null) {
                        listener.handleResult(this.imsCertAction.lastResult);
                        return;
                    }
                    String url = "/".concat(IMSSdk.APP_NAME).concat("/user/genenrateKey");
                    IMSSdk.networkInterface.httpPost(url, params, new ServerKeyCallback(this, userId, password, authCode, listener));
                    // Each case returns, so a collaborative client never falls through to the
                    // plain request below.
                    return;
                case 1:
                    collaborateP10ByServer(userId, password, authCode, listener);
                    return;
                case 2:
                    collaborateP10ByServerOptimize(userId, password, authCode, listener);
                    return;
                default:
                    // An unknown mode is reported through the listener rather than thrown.
                    TaskHelpers.deliverResult("IE1013", listener);
                    return;
            }
        }

        HashMap<String, String> params = this.imsCertAction.buildCertRequestParams(userId, password);
        if (params == null) {
            listener.handleResult(this.imsCertAction.lastResult);
            return;
        }
        String url = "/".concat(IMSSdk.APP_NAME);
        if (this.isUpdate) {
            url = url + "/cert/updateCert";
        } else {
            url = url + "/cert/requestCert";
        }

        IMSSdk.networkInterface.httpPost(url, params, new CertApplyCallback(this, listener, userId, password));
    }

    /**
     * Synchronous collaborative envelope opening. It posts userId and the envelope to
     * /user/getDecryptData, and handlePkcs7DecryptResult combines the reply with the local
     * password. Any exception along the way becomes an IE1015 result instead of propagating.
     */
    public final Result openEnvelopWithCollaborative(String userId, String password, String envelopeInBase64) {
        Result result;
        try {
            HashMap<String, String> params = this.imsCertAction.buildPkcs7C1Params(userId, envelopeInBase64);
            if (params == null) return this.imsCertAction.lastResult;
            JSONObject respJson = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/user/getDecryptData"), params);

            result = this.imsCertAction.handlePkcs7DecryptResult(userId, password, envelopeInBase64, respJson);
            return result;
        } catch (Exception e) {
            result = TaskHelpers.exceptionResult(e, "IE1015", e);
            return result;
        }
    }

    /**
     * Runs the synchronous changePIN on the caller's thread, so the listener is called before this
     * method returns.
     */
    public void changePIN(@NonNull String userId, @NonNull String oldPassword, @NonNull String newPassword, Result.ResultListener listener) {
        listener.handleResult(changePIN(userId, oldPassword, newPassword));
    }

    /**
     * Removes the biometric PIN copy before the certificate data. The boolean reflects only the
     * certificate clearing.
     */
    public boolean clearCertData(@NonNull String userId) {
        this.imsCertAction.clearBiometricCipher(userId);
        return this.imsCertAction.cert.clearData(userId);
    }

    /**
     * verifyPIN with a listener runs synchronously, so CertDecryptListener gets the PIN result,
     * along with the ciphertext and the isLocal flag, before this method returns.
     */
    public void decryptByCert(@NonNull String userId, @NonNull String password, boolean isLocal, String cipherInBase64, @NonNull Result.ResultListener listener) {
        verifyPIN(userId, password, new CertDecryptListener(this, listener, userId, password, cipherInBase64, isLocal));
    }

    /**
     * Returns false, with nothing changed, for an empty userId or when no certificate exists.
     * Otherwise it clears the biometric data and returns the result of the native delete.
     */
    public boolean deleteCert(@NonNull String userId) {
        if (!TextUtils.isEmpty(userId)) {
            InfosecCert cert = this.imsCertAction.cert;
            if (cert.checkCertExist(userId)) {
                this.imsCertAction.clearBiometricCipher(userId);
                return cert.deleteCertNative(userId);
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    public void disableBiometric(String userId) {
        // Makes the same clearBiometricCipher call that clearCertData and deleteCert make.
        this.imsCertAction.clearBiometricCipher(userId);
    }

    /**
     * Binds the PIN to a biometric prompt, in a fixed order. The certificate must exist (otherwise
     * IE1005) and the PIN must verify. checkBiometric must report biometrics usable, or its
     * message goes out with IE1068. Only then is the key loaded or created and the prompt shown.
     * The outcome arrives later through BiometricAuthenticateCallback, or through
     * DialogAbortListener when the negative button is pressed.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void enableBiometric(String userId, String password, Result.ResultListener resultListener) {
        if (!this.isCertExist(userId)) {
            TaskHelpers.deliverResult("IE1005", resultListener);
            return;
        }
        // PIN有效性
        Result resPin = this.verifyPIN(userId, password);
        if (!TextUtils.equals("000000", resPin.getResultID())) {
            resultListener.handleResult(resPin);
            return;
        }
        // 生物识别可用性
        AbstractMap.SimpleEntry<Boolean, String> res = this.imsCertAction.checkBiometric();
        // checkBiometric returns a pair. Its key says whether biometrics can be used, and its
        // value is the reason text sent when they cannot.
        if (!res.getKey()) {
            resultListener.handleResult(new Result("IE1068", res.getValue()));
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded with load(null) before aliases can be looked up.
            keyStore.load(null);
            SecretKey sk = null;
            // The alias is the userId followed by "ForBiometric", and changePIN looks up the same
            // alias, so both must build it the same way. An existing key is reused, so enabling
            // again keeps the key that encrypted any PIN copy already stored.
            if (keyStore.containsAlias(userId + "ForBiometric")) {
                sk = (SecretKey)keyStore.getKey(userId + "ForBiometric", null);
            } else {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                // AES key for CBC mode with PKCS7 padding, allowed to both encrypt and decrypt.
                // This matches the transformation used below and in changePIN's
                // decrypt-then-encrypt step.
                KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(userId + "ForBiometric",
                        KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                        .setBlockModes(new String[]{KeyProperties.BLOCK_MODE_CBC})
                        .setEncryptionPaddings(new String[]{KeyProperties.ENCRYPTION_PADDING_PKCS7})
                        .build();
                keyGenerator.init(keyGenParameterSpec);
                sk = keyGenerator.generateKey();
            }
            // 创建系统生物识别UI
            BiometricCompat.checkPromptApi();
            // Each compat helper takes the builder and returns it, so the options are applied in
            // the order of these calls before build creates the prompt.
            BiometricPrompt.Builder biometricBuilder =
                    BiometricCompat.applyTitle(BiometricCompat.newPromptBuilder(IMSSdk.mContext));
            biometricBuilder = BiometricCompat.applySubtitle(biometricBuilder);
            biometricBuilder = ApiCompatHelper.allowStrongAuthenticators(biometricBuilder);
            biometricBuilder = ViewInspectionMappers.enableConfirmationRequired(biometricBuilder);
            biometricBuilder = BiometricCompat.applyDescription(biometricBuilder);
            BiometricPrompt biometricPrompt = BiometricCompat.setNegativeButton(biometricBuilder,
                    IMSSdk.mContext.getMainExecutor(), new DialogAbortListener(resultListener))
                    .build();
            // Encrypt mode without an IV lets the key store choose a random IV, which the cipher
            // gives back through getIV. The cipher reaches the authentication callback wrapped in
            // the CryptoObject.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sk);
            BiometricCompat.checkCryptoObjectApi();
            BiometricPrompt.CryptoObject cryptoObject = BiometricCompat.newCryptoObject(cipher);

            // Authentication callbacks run on the main executor of IMSSdk.mContext.
            biometricPrompt.authenticate(cryptoObject,
                    new CancellationSignal(),
                    IMSSdk.mContext.getMainExecutor(),
                    new BiometricAuthenticateCallback(this, resultListener, password, userId));
        } catch (NoSuchProviderException | NoSuchAlgorithmException |
                InvalidAlgorithmParameterException | KeyStoreException |
                UnrecoverableKeyException | NoSuchPaddingException |
                InvalidKeyException | CertificateException | IOException e) {
            // The listed checked exceptions from key store, key generation and cipher setup are
            // reported as IE1015 with the exception. Unchecked exceptions propagate to the caller.
            resultListener.handleResult(new Result("IE1015", e));
        }
    }

    /**
     * Returns null for an empty userId or for null or empty input. Otherwise it returns the native
     * encryption output unchanged, and that output may itself be null or empty.
     */
    public byte[] encryptByCert(@NonNull String userId, byte[] raw) {
        if (TextUtils.isEmpty(userId) || raw == null || raw.length <= 0) {
            return null;
        }

        // Debug tracing before and after the native call runs only when IMSSdk.enableDebugLog is
        // set, and it does not change the returned bytes.
        if (raw.length > 0 && IMSSdk.enableDebugLog) {
            TaskHelpers.appendAndLog(new StringBuilder("certEncryptDataNative "),
                    Arrays.toString(new String[]{userId, Base64.encodeToString(raw, Base64.NO_WRAP)}));
        }
        byte[] encrypted = this.imsCertAction.cert.certEncryptDataNative(userId, raw);
        if (encrypted != null && encrypted.length > 0 && IMSSdk.enableDebugLog) {
            XLog.d("certEncryptDataNative " + Base64.encodeToString(encrypted, Base64.NO_WRAP));
        }
        return encrypted;
    }

    public String getCert(@NonNull String userId) {
        return this.imsCertAction.getCertBase64(userId);
    }

    /**
     * field selects which certificate attribute is returned. makeSignedEnvelop passes 8 and
     * searches the returned text for digest names.
     */
    public String getCertField(@NonNull String userId, int field) {
        return this.imsCertAction.getCertInfo(userId, field);
    }

    /**
     * Callback form of the encryption-certificate lookup. It posts userId parameters to
     * /envelope/getEncCert, and ServerCertCallback receives only this instance and the listener.
     */
    public void getCertForEnvelop(@NonNull String userId, @NonNull Result.ResultListener listener) {
        HashMap<String, String> params = this.imsCertAction.buildEncCertParams(userId);
        if (params == null) {
            listener.handleResult(this.imsCertAction.lastResult);
            return;
        }
        String url = "/".concat(IMSSdk.APP_NAME).concat("/envelope/getEncCert");
        IMSSdk.networkInterface.httpPost(url, params, new ServerCertCallback(this, listener));
    }

    public String getCertPubKey(@NonNull String userId) {
        return this.imsCertAction.cert.getPublicKey(userId);
    }

    public String getEncCert(@NonNull String userId) {
        return this.imsCertAction.cert.getEncryptCertNative(userId);
    }

    /**
     * When IMSSdk.enablePhoneCopy is false, the device-key check runs first and any result other
     * than 000000 ends the call. With copying enabled the check is skipped, and CertStatusCallback
     * reads the /user/getUserState reply.
     */
    public void getStatusOnLine(@NonNull String userId, @NonNull Result.ResultListener listener) {
        if (!IMSSdk.enablePhoneCopy) {
            Result result = this.keyStoreUtil.checkDeviceKey(userId);
            if (!result.getResultID().equals("000000")) {
                listener.handleResult(result);
                return;
            }
        }
        HashMap<String, String> params = this.imsCertAction.buildStatusParams(userId);
        if (params == null) {
            listener.handleResult(this.imsCertAction.lastResult);
            return;
        }
        String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getUserState");
        IMSSdk.networkInterface.httpPost(url, params, new CertStatusCallback(this, listener, userId));
    }

    public boolean isCertExist(@NonNull String userId) {
        return this.imsCertAction.cert.checkCertExist(userId);
    }

    /**
     * Signals every failure with null. That covers missing inputs and, when phone copying is
     * disabled, a failed device-key check, whose Result detail is not passed on. The envelope
     * comes from makeEnvelopeNative on a new InfosecSign, with isLocal passed through.
     */
    public String makeEnvelop(@NonNull String senderUserId, @NonNull String senderPassword, boolean isLocal, @NonNull byte[] content) {
        if (TextUtils.isEmpty(senderUserId) || TextUtils.isEmpty(senderPassword) || content == null || content.length <= 0) {
            return null;
        }

        if (!IMSSdk.enablePhoneCopy) {
            Result result = this.keyStoreUtil.checkDeviceKey(senderUserId);
            if (!result.getResultID().equals("000000")) {
                return null;
            }
        }
        if (content.length > 0 && IMSSdk.enableDebugLog) {
            TaskHelpers.appendAndLog(new StringBuilder("makeEnvelopeNative "),
                    Arrays.toString(new String[]{senderUserId, senderPassword, String.valueOf(isLocal),
                            Base64.encodeToString(content, Base64.NO_WRAP)}));
        }
        String envelope = new InfosecSign().makeEnvelopeNative(senderUserId, senderPassword, content, isLocal);
        if (IMSSdk.enableDebugLog) {
            TaskHelpers.logWithPrefix("makeEnvelopeNative ", envelope);
        }
        return envelope;
    }

    /**
     * Rejects any missing input with IE1013, and also a PIN of 256 characters or more, so 255 is
     * the longest accepted. Here hashAlg comes from the caller, while the synchronous overload
     * derives it from the certificate.
     */
    public void makeSignedEnvelop(@NonNull String rcvUserId,
                                  @NonNull String rcvPassword,
                                  @NonNull String senderCert,
                                  byte[] content,
                                  @NonNull String hashAlg,
                                  @NonNull Result.ResultListener resultListener) {
        if (TextUtils.isEmpty(rcvUserId) || TextUtils.isEmpty(rcvPassword) ||
            TextUtils.isEmpty(senderCert) || content == null || content.length <= 0 ||
            TextUtils.isEmpty(hashAlg)) {
            TaskHelpers.deliverResult("IE1013", resultListener);
            return;
        }

        if (rcvPassword.length() >= 256) {
            XLog.d("制作带签名的数字信封,PIN过长" + rcvPassword.length());
            resultListener.handleResult(new Result("IE1013"));
            return;
        }

        // The PIN is checked by a separate CertManager built on IMSSdk.mContext.
        // SignedEnvelopCallback still receives this instance and every input, and the check runs
        // synchronously before this method returns.
        CertManager certManager = new CertManager(IMSSdk.mContext);
        certManager.verifyPIN(rcvUserId, rcvPassword, new SignedEnvelopCallback(this,
                resultListener,
                rcvUserId,
                rcvPassword,
                senderCert,
                content,
                hashAlg));
    }

    /**
     * Checks run in this order: missing input, a PIN of 256 characters or more, then signDataAlg
     * not in algs, each giving IE1013. After that comes the device-key check when phone copying is
     * disabled.
     */
    public void makeSignedEnvelopForNetSign(@NonNull String senderUserId, @NonNull String senderPassword, @NonNull String rcvCert, byte[] signData, @NonNull String signDataAlg, @NonNull Result.ResultListener resultListener) {
        if (TextUtils.isEmpty(senderUserId) || TextUtils.isEmpty(senderPassword) || TextUtils.isEmpty(rcvCert) || signData == null || signData.length <= 0 || TextUtils.isEmpty(signDataAlg)) {
            TaskHelpers.deliverResult("IE1013", resultListener);
            return;
        }
        if (senderPassword.length() >= 256) {
            XLog.d("制作带签名的数字信封,PIN过长" + senderPassword.length());
            resultListener.handleResult(new Result("IE1013"));
            return;
        } else if (!Arrays.asList(this.algs).contains(signDataAlg)) {
            TaskHelpers.deliverResult("IE1013", resultListener);
            return;
        }

        if (!IMSSdk.enablePhoneCopy) {
            Result result = this.keyStoreUtil.checkDeviceKey(senderUserId);
            if (!result.getResultID().equals("000000")) {
                resultListener.handleResult(result);
                return;
            }
        }

        SignManager signManager = new SignManager(IMSSdk.mContext);
        // Signs with mode 1. MakeEnvelopeListener receives rcvCert and signDataAlg so it can
        // continue from the signing result.
        signManager.sign(senderUserId, senderPassword, signData, 1, new MakeEnvelopeListener(this, resultListener, rcvCert, signDataAlg));
    }

    public void openEnvelop(@NonNull String userId, @NonNull String password, boolean isLocal, @NonNull String envelopeInBase64, @NonNull Result.ResultListener listener) {
        // Works like the asynchronous decryptByCert: the PIN is checked synchronously, and
        // OpenEnvelopeListener gets the result with the envelope and the isLocal flag.
        verifyPIN(userId, password, new OpenEnvelopeListener(this, listener, userId, password, envelopeInBase64, isLocal));
    }

    /**
     * Does no input checks and no PIN verification of its own. All four strings go to
     * externalOpenEnvelopeNative, and its result, possibly null, is returned unchanged.
     */
    public byte[] openEnvelopWithKey(@NonNull String userId, @NonNull String password, @NonNull String envelopeInBase64, @NonNull String keyInBase64) {
        if (IMSSdk.enableDebugLog) {
            TaskHelpers.appendAndLog(new StringBuilder("externalOpenEnvelopeNative "),
                    Arrays.toString(new String[]{userId, password, envelopeInBase64, keyInBase64}));
        }
        byte[] content = new InfosecSign().externalOpenEnvelopeNative(userId, password, envelopeInBase64, keyInBase64);
        if (content != null && content.length > 0 && IMSSdk.enableDebugLog) {
            XLog.d("externalOpenEnvelopeNative " + Base64.encodeToString(content, Base64.NO_WRAP));
        }
        return content;
    }

    /**
     * A seed is fetched first only when the sign-and-token mode is non-zero and the user has no
     * seed yet; CertDownloadListener then continues. Otherwise the certificate is fetched directly
     * with a null authCode.
     */
    public void requestCert(@NonNull String userId, @NonNull String password, @NonNull Result.ResultListener listener) {
        this.isUpdate = false;
        TokenManager manager = new TokenManager(IMSSdk.mContext);
        if (IMSSdk.getSignAndTokenMode() != 0 && !manager.isSeedExist(userId)) {
            manager.requestSeed(userId, password, new CertDownloadListener(this, listener, userId, password));
        } else {
            doGetCert(userId, password, null, listener);
        }
    }

    /**
     * Makes the same decision as requestCert, but synchronously. The certificate fetch runs only
     * if the seed result is 000000; any other seed result is returned as is.
     */
    public Result requestCertSync(@NonNull String userId, @NonNull String password) {
        this.isUpdate = false;
        TokenManager manager = new TokenManager(IMSSdk.mContext);
        if (IMSSdk.getSignAndTokenMode() != 0 && !manager.isSeedExist(userId)) {
            Result downLoadSeedRes = manager.requestSeed(userId, password);
            if (TextUtils.equals("000000", downLoadSeedRes.getResultID())) {
                return doGetCert(userId, password, null);
            } else {
                XLog.d("下证失败");
                return downLoadSeedRes;
            }
        } else {
            return doGetCert(userId, password, null);
        }
    }

    /**
     * Same as requestCert except that authCode is carried through. It goes to
     * CertDownloadWithTypeListener or directly to doGetCert, where collaborative modes put it into
     * their parameters.
     */
    public void requestCertWithAuth(@NonNull String userId, @NonNull String password, String authCode, @NonNull Result.ResultListener listener) {
        this.isUpdate = false;
        TokenManager manager = new TokenManager(IMSSdk.mContext);
        if (IMSSdk.getSignAndTokenMode() != 0 && !manager.isSeedExist(userId)) {
            manager.requestSeed(userId, password, new CertDownloadWithTypeListener(this, userId, password, authCode, listener));
        } else {
            doGetCert(userId, password, authCode, listener);
        }
    }

    /**
     * isUpdate is set before the PIN check so that the later fetch posts to /cert/updateCert.
     * CertUpdateListener receives the PIN result synchronously.
     */
    public void updateCert(@NonNull String userId, @NonNull String password, @NonNull Result.ResultListener listener) {
        this.isUpdate = true;
        verifyPIN(userId, password, new CertUpdateListener(this, listener, userId, password));
    }

    public void verifyPIN(@NonNull String userId, @NonNull String password, @NonNull Result.ResultListener listener) {
        listener.handleResult(verifyPIN(userId, password));
    }

    /**
     * Changes the PIN and re-encrypts the biometric copy when one exists. Checks run in order: any
     * empty argument gives IE1013, no certificate gives IE1005, and an old or new PIN of 256
     * characters or more gives IE1013. Next the old PIN must pass verifyPIN, whose failure result
     * is returned as is. A failed native change gives IE1012 with the IMSError code and messages.
     * Success returns the verifyPIN result object.
     */
    public Result changePIN(@NonNull String userId, @NonNull String oldPassword, @NonNull String newPassword) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
            if (!isCertExist(userId)) {
                return new Result("IE1005");
            } else {
                Result result;
                if (oldPassword.length() >= 256) {
                    result = TaskHelpers.logToResult(new StringBuilder("修改PIN失败,旧PIN过长"), String.valueOf(oldPassword.length()), "IE1013");
                    return result;
                } else if (newPassword.length() >= 256) {
                    result = TaskHelpers.logToResult(new StringBuilder("修改PIN失败,新PIN过长"), String.valueOf(newPassword.length()), "IE1013");
                    return result;
                } else {
                    result = this.verifyPIN(userId, oldPassword);
                    if (TextUtils.equals("000000", result.getResultID())) {
                        if (!this.imsCertAction.cert.changePINNative(userId, oldPassword, newPassword)) {
                            IMSSdk.mLogger.log(Level.SEVERE,
                                    "修改PIN失败:",
                                    new String[]{userId, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail});
                            return TaskHelpers.logToResult(new StringBuilder("修改PIN失败:"), Arrays.toString(new String[]{userId, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail}), "IE1012");
                        }

                        // The biometric copy is kept in the per-user preferences as Base64
                        // ciphertext and a Base64 IV. If either is missing, the PIN change is
                        // complete and the success result is returned.
                        SharedPreferences preferences = this.imsCertAction.getPrefs(userId);
                        String cipherDataInBase64 = preferences.getString("biometricCipherDataForCert", null);
                        String ivInBase64 = preferences.getString("biometricCipherIVForCert", null);
                        if (TextUtils.isEmpty(cipherDataInBase64) || TextUtils.isEmpty(ivInBase64)) {
                            return result;
                        }

                        try {
                            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                            keyStore.load(null);
                            // By this point the native PIN change has already succeeded. The
                            // IE1070 and IE1015 results below concern only the stored biometric
                            // copy.
                            if (!keyStore.containsAlias(userId + "ForBiometric")) {
                                return new Result("IE1070", "找不到认证密钥");
                            }
                            SecretKey key = (SecretKey) keyStore.getKey(userId + "ForBiometric", null);
                            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                            // The stored copy is decrypted with its stored IV and compared with
                            // oldPassword before it is replaced. Bytes become text in the platform
                            // default charset, the same charset getBytes uses below, so the round
                            // trip stays consistent.
                            IvParameterSpec iv = new IvParameterSpec(Base64.decode(ivInBase64, Base64.NO_WRAP));
                            cipher.init(Cipher.DECRYPT_MODE, key, iv);
                            byte[] decryptData = cipher.doFinal(Base64.decode(cipherDataInBase64, Base64.NO_WRAP));
                            if (!TextUtils.equals(oldPassword, new String(decryptData))) {
                                return new Result("IE1070", "PIN解密失败");
                            }
                            // Re-initialising in encrypt mode without an IV gets a new random IV
                            // from the key store. getIV after doFinal returns that IV, and it must
                            // be saved with the ciphertext or the next decryption fails.
                            cipher.init(Cipher.ENCRYPT_MODE, key);
                            byte[] encryptData = cipher.doFinal(newPassword.getBytes());
                            if (encryptData == null || encryptData.length <= 0) {
                                return new Result("IE1070", "PIN加密失败");
                            }

                            byte[] ivAfterEnc = cipher.getIV();

                            String encryptDataInBase64 = Base64.encodeToString(encryptData, Base64.NO_WRAP);
                            // The ciphertext and the IV are written in two separate edits, and
                            // apply commits each one asynchronously.
                            this.imsCertAction.getPrefs(userId).edit().putString("biometricCipherDataForCert", encryptDataInBase64).apply();
                            String ivInBase64AfterEnc = Base64.encodeToString(ivAfterEnc, Base64.NO_WRAP);
                            this.imsCertAction.getPrefs(userId).edit().putString("biometricCipherIVForCert", ivInBase64AfterEnc).apply();
                        } catch (KeyStoreException | NoSuchAlgorithmException |
                                UnrecoverableKeyException | NoSuchPaddingException |
                                InvalidKeyException | BadPaddingException |
                                IllegalBlockSizeException | CertificateException |
                                IOException | InvalidAlgorithmParameterException e) {
                            return new Result("IE1015", e);
                        }
                    }
                    return result;
                }
            }
        } else {
            return new Result("IE1013");
        }
    }

    /**
     * After a successful verifyPIN, local decryption goes to the server-assisted path for
     * collaborative clients and to certDecryptCipher with true for others. Non-local decryption
     * needs a paired certificate and uses certDecryptCipher with false; without one the result is
     * IE1056. The plaintext is Base64-encoded into the description of the PIN success Result. Null
     * or empty plaintext gives IE1009.
     */
    public Result decryptByCert(@NonNull String userId, @NonNull String password, boolean isLocal, String cipherInBase64) {
        Result res = verifyPIN(userId, password);
        if (TextUtils.equals("000000", res.getResultID())) {
            byte[] result;
            if (isLocal) {
                if (this.imsCertAction.isCollaborative()) {
                    return decryptByCertCollaborative(userId, password, cipherInBase64);
                } else {
                    result = this.imsCertAction.certDecryptCipher(userId, password, Base64.decode(cipherInBase64, Base64.NO_WRAP), true);
                    if (result != null && result.length > 0) {
                        res.setResultDesc(Base64.encodeToString(result, Base64.NO_WRAP));
                        return res;
                    } else {
                        return new Result("IE1009", "证书解密失败");
                    }
                }
            } else if (this.imsCertAction.isPairedCert()) {
                result = this.imsCertAction.certDecryptCipher(userId, password, Base64.decode(cipherInBase64, Base64.NO_WRAP), false);
                if (result != null && result.length > 0) {
                    res.setResultDesc(Base64.encodeToString(result, Base64.NO_WRAP));
                    return res;
                } else {
                    return new Result("IE1009", "证书解密失败");
                }
            } else {
                return new Result("IE1056");
            }
        }
        return res;
    }

    /**
     * Synchronous lookup of the encryption certificate. The static handleEncCertResult reads the
     * reply, and any exception becomes IE1015.
     */
    public Result getCertForEnvelop(@NonNull String userId) {
        Result result;
        try {
            HashMap<String, String> params = this.imsCertAction.buildEncCertParams(userId);
            if (params == null) return this.imsCertAction.lastResult;
            JSONObject  respJson = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/envelope/getEncCert"), params);

            result = CollabCertClient.handleEncCertResult(respJson);
            return result;
        } catch (Exception e) {
            result = TaskHelpers.exceptionResult(e, "IE1015", e);
            return result;
        }
    }

    /**
     * Synchronous status check with the same device-key gate as the callback form.
     * handleCertStatusResult turns the /user/getUserState reply into the result.
     */
    public Result getStatusOnLine(@NonNull String userId) {
        Result result;
        if (!IMSSdk.enablePhoneCopy) {
            result = this.keyStoreUtil.checkDeviceKey(userId);
            if (!result.getResultID().equals("000000")) {
                return result;
            }
        }
        try {
            HashMap<String, String> params = this.imsCertAction.buildStatusParams(userId);
            if (params == null) return this.imsCertAction.lastResult;
            JSONObject respJson = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/user/getUserState"), params);

            result = this.imsCertAction.handleCertStatusResult(userId, respJson);
            return result;
        } catch (Exception e) {
            result = TaskHelpers.exceptionResult(e, "IE1015", e);
            return result;
        }
    }

    /**
     * Validates inputs (IE1013) and rejects a PIN of 256 characters or more. It then verifies the
     * PIN, derives the digest from certificate field 8 and builds the envelope with
     * makeSignAndEnvelope. An empty envelope gives IE1021; otherwise the envelope goes into the
     * PIN success Result's description.
     */
    public Result makeSignedEnvelop(@NonNull String rcvUserId, @NonNull String rcvPassword, @NonNull String senderCard, byte[] content, @NonNull String passWd) {
        if (!TextUtils.isEmpty(rcvUserId) &&
            !TextUtils.isEmpty(rcvPassword) &&
            !TextUtils.isEmpty(senderCard) &&
            content != null &&
            content.length > 0 &&
            !TextUtils.isEmpty(passWd)) {
            if (rcvPassword.length() >= 256) {
                return TaskHelpers.logToResult(new StringBuilder("制作带签名的数字信封,PIN过长"),
                        String.valueOf(rcvPassword.length()), "IE1013");
            }

            Result res = this.verifyPIN(rcvUserId, rcvPassword);
            if (TextUtils.equals("000000", res.getResultID())) {
                String hashAlg = "MD5";
                String cert = this.getCertField(rcvUserId, 8);
                // Digest names are searched in a fixed priority, each only in all-upper or
                // all-lower case: MD5, then SHA1 or SHA128, then SHA256, then SHA512. For example,
                // a field reading SHA256withRSA fails the MD5 and SHA1 tests and yields SHA256.
                // SM3withSM2, or a mixed-case Sha256, matches nothing and yields sm3. Every branch
                // overwrites the initial MD5.
                if (!cert.contains("MD5") && !cert.contains("md5")) {
                    if (!cert.contains("SHA1") && !cert.contains("sha1") &&
                        !cert.contains("SHA128") && !cert.contains("sha128")) {
                        if (!cert.contains("SHA256") && !cert.contains("sha256")) {
                            if (!cert.contains("SHA512") && !cert.contains("sha512")) {
                                // SM3 is also the fallback when no known digest name matches
                                hashAlg = "sm3";
                            } else {
                                hashAlg = "SHA512";
                            }
                        } else {
                            hashAlg = "SHA256";
                        }

                    } else {
                        hashAlg = "SHA1";
                    }
                } else {
                    hashAlg = "MD5";
                }

                String envelop = this.imsCertAction.makeSignAndEnvelope(rcvUserId, rcvPassword, senderCard, hashAlg, passWd, content);
                if (!TextUtils.isEmpty(envelop)) {
                    res.setResultDesc(envelop);
                    return res;
                } else {
                    return new Result("IE1021");
                }
            } else {
                return res;
            }
        } else {
            return new Result("IE1013");
        }
    }

    /**
     * Unlike the four-argument overload, this one skips the device-key check and calls
     * externalMakeEnvelopeNative. It returns null for missing inputs. makeSignedEnvelopForNetSign
     * calls it with a certificate and an algorithm name in the first two positions.
     */
    public String makeEnvelop(@NonNull String senderUserId, @NonNull String senderPassword, @NonNull byte[] content) {
        if (!TextUtils.isEmpty(senderUserId) && !TextUtils.isEmpty(senderPassword) && content != null && content.length > 0) {
            if (content.length > 0 && IMSSdk.enableDebugLog) {
                TaskHelpers.appendAndLog(new StringBuilder("externalMakeEnvelopeNative "),
                        Arrays.toString(new String[]{senderUserId, senderPassword, Base64.encodeToString(content, Base64.NO_WRAP)}));
            }
            String envelope = new InfosecSign().externalMakeEnvelopeNative(senderUserId, senderPassword, content);
            if (IMSSdk.enableDebugLog) {
                TaskHelpers.logWithPrefix("externalMakeEnvelopeNative ", envelope);
            }
            return envelope;
        }
        return null;
    }

    /**
     * Applies the same checks, in the same order, as the callback overload. A signing result other
     * than 000000 is returned untouched.
     */
    public Result makeSignedEnvelopForNetSign(@NonNull String senderUserId, @NonNull String senderPassword, @NonNull String rcvCert, byte[] signData, @NonNull String signDataAlg) {
        if (TextUtils.isEmpty(senderUserId) || TextUtils.isEmpty(senderPassword) || TextUtils.isEmpty(rcvCert) || signData == null || signData.length <= 0 || TextUtils.isEmpty(signDataAlg)) {
            return new Result("IE1013");
        } else if (senderPassword.length() >= 256) {
            return TaskHelpers.logToResult(new StringBuilder("制作带签名的数字信封,PIN过长"), String.valueOf(senderPassword.length()), "IE1013");
        } else if (!Arrays.asList(this.algs).contains(signDataAlg)) {
            return new Result("IE1013");
        } else {
            if (!IMSSdk.enablePhoneCopy) {
                Result result = this.keyStoreUtil.checkDeviceKey(senderUserId);
                if (!result.getResultID().equals("000000")) {
                    return result;
                }
            }

            SignManager signManager = new SignManager(IMSSdk.mContext);
            Result result = signManager.sign(senderUserId, senderPassword, signData, 1);
            if (TextUtils.equals("000000", result.getResultID())) {
                // The Base64 signature from a successful sign is decoded and enveloped by the
                // three-argument makeEnvelop, with rcvCert first and signDataAlg second. The
                // returned envelope replaces the description of the sign result.
                String signedEnvelop = this.makeEnvelop(rcvCert, signDataAlg, Base64.decode(result.getResultDesc(), Base64.NO_WRAP));
                result.setResultDesc(signedEnvelop);
            }

            return result;
        }
    }

    /**
     * After a successful verifyPIN, local opening is server-assisted for collaborative clients.
     * Otherwise the static CollabCertClient.openEnvelope is used with the isLocal flag. Non-local
     * opening needs a paired certificate, or the result is IE1056. The content is Base64-encoded
     * into the PIN success Result.
     */
    public Result openEnvelop(@NonNull String userId, @NonNull String password, boolean isLocal, @NonNull String envelopeInBase64) {
        Result result = verifyPIN(userId, password);
        if (TextUtils.equals("000000", result.getResultID())) {
            if (isLocal) {
                if (this.imsCertAction.isCollaborative()) {
                    return openEnvelopWithCollaborative(userId, password, envelopeInBase64);
                }
                byte[] res = CollabCertClient.openEnvelope(userId, password, true, envelopeInBase64);

                result.setResultDesc(Base64.encodeToString(res, Base64.NO_WRAP));
                return result;
            } else if (this.imsCertAction.isPairedCert()) {
                byte[] res = CollabCertClient.openEnvelope(userId, password, false, envelopeInBase64);

                result.setResultDesc(Base64.encodeToString(res, Base64.NO_WRAP));
                return result;
            } else {
                return new Result("IE1056");
            }
        } else {
            return result;
        }
    }

    /**
     * Synchronous certificate fetch, serialised on the IMSSdk class lock so that only one such
     * fetch runs at a time across all instances. Non-collaborative clients post a request or
     * update, and handleImportCertResult reads the reply. Collaborative clients follow
     * GEN_P10_BY_SERVER: mode 0 chains genenrateKey, getSignedValNew and the request or update
     * path, mode 1 chains initP10 and associateRequestCert, and mode 2 posts once to
     * associateRequestCertOptimize. Any other mode gives IE1013.
     */
    private Result doGetCert(@NonNull String userId, @NonNull String password, String authCode) {
        synchronized (IMSSdk.class) {
            try {
                if (!this.imsCertAction.isCollaborative()) {
                    HashMap<String, String> params = this.imsCertAction.buildCertRequestParams(userId, password);
                    if (params == null) return this.imsCertAction.lastResult;
                    String url = "/".concat(IMSSdk.APP_NAME);
                    if (this.isUpdate) {
                        url = url + "/cert/updateCert";
                    } else {
                        url = url + "/cert/requestCert";
                    }
                    JSONObject respJson = IMSSdk.networkInterface.httpPost(url, params);

                    return this.imsCertAction.handleImportCertResult(userId, password, respJson);
                }
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.imsCertAction.context);
                int genP10Mode = defaultSharedPreferences.getInt("GEN_P10_BY_SERVER", 0);
                switch (genP10Mode) {
                    case 0:
                        HashMap<String, String> params = this.imsCertAction.buildServerPubKeyParams(userId, authCode);
                        if (params == null) return this.imsCertAction.lastResult;
                        String url = "/".concat(IMSSdk.APP_NAME).concat("/user/genenrateKey");
                        JSONObject respJson = IMSSdk.networkInterface.httpPost(url, params);

                        return collaborateP10(userId, password, authCode, respJson);
                    case 1:
                        return collaborateP10ByServer(userId, password, authCode);
                    case 2:
                        return collaborateP10ByServerOptimize(userId, password, authCode);
                    default:
                        return new Result("IE1013");
                }
            } catch (Exception e) {
                // Only exceptions from this method's own steps arrive here, and they are printed
                // and returned as IE1015. Each chained helper catches its own exceptions and
                // returns a result instead.
                e.printStackTrace();
                return new Result("IE1015", e);
            }
        }
    }

    /**
     * Last step of mode 0. The getSignedValNew reply becomes parameters posted to the path chosen
     * by isUpdate, and handleCollabCertResult turns the answer into the final Result.
     */
    private Result collaborateCert(@NonNull String userId, @NonNull String password, @NonNull JSONObject respJson) {
        Result result;
        try {
            HashMap<String, String> params = this.imsCertAction.buildCollabP10Params(userId, password, respJson);
            if (params == null) return this.imsCertAction.lastResult;
            String url = "/".concat(IMSSdk.APP_NAME);
            if (this.isUpdate) {
                url = url + "/cert/updateCert";
            } else {
                url = url + "/cert/requestCert";
            }
            // respJson is reused for the new reply, so the incoming reply is no longer reachable
            // after this line.
            respJson = IMSSdk.networkInterface.httpPost(url, params);

            result = this.imsCertAction.handleCollabCertResult(userId, password, respJson);
            return result;
        } catch (Exception e) {
            result = TaskHelpers.exceptionResult(e, "IE1015", e);
            return result;
        }
    }

    /**
     * Second step of mode 1. The initP10 reply becomes signing parameters for
     * /cert/associateRequestCert, and the answer is read by the same handleCollabCertResult used
     * by modes 0 and 2.
     */
    private Result collaborateCertByServer(@NonNull String userId,
                                           @NonNull String password,
                                           @NonNull JSONObject respJson) {
        Result result;
        try {
            HashMap<String, String> params = this.imsCertAction.buildServerSignParams(userId, password, respJson);
            if (params == null) return this.imsCertAction.lastResult;
            String url = "/".concat(IMSSdk.APP_NAME).concat("/cert/associateRequestCert");
            respJson = IMSSdk.networkInterface.httpPost(url, params);

            result = this.imsCertAction.handleCollabCertResult(userId,  password, respJson);
            return result;
        } catch (Exception e) {
            result = TaskHelpers.exceptionResult(e, "IE1015", e);
            return result;
        }
    }

    /**
     * Middle step of mode 0. It combines the genenrateKey reply with the credentials and authCode,
     * posts to /user/getSignedValNew and passes the reply on to collaborateCert.
     */
    private Result collaborateP10(@NonNull String userId,
                                  @NonNull String password,
                                  String authCode,
                                  @NonNull JSONObject respJson) {
        Result result;
        try {
            HashMap<String, String> params = this.imsCertAction.buildCollabSignInitParams(userId, password, authCode, respJson);
            if (params == null) return this.imsCertAction.lastResult;
            String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getSignedValNew");
            respJson = IMSSdk.networkInterface.httpPost(url, params);

            result = collaborateCert(userId, password, respJson);
            return result;
        } catch (Exception e) {
            result = TaskHelpers.exceptionResult(e, "IE1015", e);
            return result;
        }
    }

    /**
     * First step of mode 1. It posts the credentials and authCode to /user/initP10 and passes the
     * reply on to collaborateCertByServer.
     */
    private Result collaborateP10ByServer(@NonNull String userId,
                                          @NonNull String password,
                                          String authCode) {
        Result result;
        try {
            HashMap<String, String> params = this.imsCertAction.buildHomoCertParams(userId, password, authCode);
            if (params == null) {
                result = this.imsCertAction.lastResult;
                return result;
            }
            String url = "/".concat(IMSSdk.APP_NAME).concat("/user/initP10");
            JSONObject respJson = IMSSdk.networkInterface.httpPost(url, params);

            result = collaborateCertByServer(userId, password, respJson);
            return result;
        } catch (Exception e) {
            result = TaskHelpers.exceptionResult(e, "IE1015", e);
            return result;
        }
    }

    /**
     * Mode 2 needs only this one round trip, so its reply goes straight to handleCollabCertResult.
     */
    private Result collaborateP10ByServerOptimize(@NonNull String userId,
                                                  @NonNull String password,
                                                  String authCode) {
        Result result;
        try {
            HashMap<String, String> params = this.imsCertAction.buildHomoP10Params(userId, password, authCode);
            if (params == null) return this.imsCertAction.lastResult;
            String url = "/".concat(IMSSdk.APP_NAME).concat("/cert/associateRequestCertOptimize");
            JSONObject respJson = IMSSdk.networkInterface.httpPost(url, params);

            result = this.imsCertAction.handleCollabCertResult(userId, password, respJson);
            return result;
        } catch (Exception e) {
            result = TaskHelpers.exceptionResult(e, "IE1015", e);
            return result;
        }
    }

    /**
     * decryptByCert calls this with the user id, the password and the ciphertext in these three
     * positions. Only the first and third go into the request parameters, and the password is used
     * when handleCollabDecryptResult reads the reply.
     */
    private Result decryptByCertCollaborative(String senderUserId, String rcvPassword, String envelopeInBase64) {
        Result result;
        try {
            HashMap<String, String> params = this.imsCertAction.buildDecryptC1Params(senderUserId, envelopeInBase64);
            if (params == null) return this.imsCertAction.lastResult;
            String url = "/".concat(IMSSdk.APP_NAME).concat("/user/getDecryptData");
            JSONObject respJson = IMSSdk.networkInterface.httpPost(url, params);

            result = this.imsCertAction.handleCollabDecryptResult(senderUserId, rcvPassword, envelopeInBase64, respJson);
            return result;
        } catch (Exception e) {
            result = TaskHelpers.exceptionResult(e, "IE1015", e);
            return result;
        }
    }

    /**
     * Gate for the PIN-protected operations here. It returns IE1013 for an empty argument or a PIN
     * of 256 characters or more, and IE1005 when no certificate exists. When phone copying is
     * disabled and the device-key check fails, that check's result is returned. Otherwise
     * checkPINNative decides: 10000 means success with code 000000, a positive value gives IE1010
     * with that value as the description, zero leads to locking, and a negative value gives IE1044
     * with the IMSError details.
     */
    public Result verifyPIN(@NonNull String userId, @NonNull String password) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(password)) {
            if (!isCertExist(userId)) {
                return new Result("IE1005");
            } else {
                Result result;
                if (password.length() >= 256) {
                    result = TaskHelpers.logToResult(new StringBuilder("尝试验证PIN失败,PIN过长"), String.valueOf(password.length()), "IE1013");
                    return result;
                } else {
                    if (!IMSSdk.enablePhoneCopy) {
                        result = this.keyStoreUtil.checkDeviceKey(userId);
                        if (!result.getResultID().equals("000000")) {
                            return result;
                        }
                    }
                    int authStatus = this.imsCertAction.cert.checkPINNative(userId, password);
                    Object logConcat;
                    if (10000 == authStatus) {
                        result = new Result("000000");
                    } else {
                        if (authStatus > 0) {
                            IMSSdk.mLogger.log(Level.SEVERE, "尝试验证PIN,但验证失败", new String[]{userId, String.valueOf(authStatus)});
                            XLog.d("尝试验证PIN,但验证失败" + Arrays.toString(new String[]{userId, String.valueOf(authStatus)}));
                            result = new Result("IE1010", String.valueOf(authStatus));
                        } else if (authStatus == 0) {
                            UserManager userManager = new UserManager(IMSSdk.mContext);
                            if (userManager.isLocked(userId)) {
                                logConcat = "PIN尝试次数达到上限,该用户已经被锁定";
                                IMSSdk.mLogger.log(Level.SEVERE, (String)logConcat, userId);
                                result = TaskHelpers.logToResult(new StringBuilder((String)logConcat), userId, "IE1045");
                            } else {
                                result = userManager.lockUser(userId);
                                if (TextUtils.equals("000000", result.getResultID())) {
                                    logConcat = "PIN尝试次数达到上限,该用户已经被锁定";
                                    IMSSdk.mLogger.log(Level.SEVERE, (String)logConcat, userId);
                                    result = TaskHelpers.logToResult(new StringBuilder((String)logConcat), userId, "IE1045");
                                } else {
                                    logConcat = "PIN尝试次数达到上限,但用户锁定失败";
                                    IMSSdk.mLogger.log(Level.SEVERE, (String)logConcat, userId);
                                    TaskHelpers.appendAndLog(new StringBuilder((String)logConcat), userId);
                                }
                            }
                        } else {
                            IMSSdk.mLogger.log(Level.SEVERE, "验证PIN码时发生错误", new String[]{userId, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail});
                            result = TaskHelpers.logToResult(new StringBuilder("验证PIN码时发生错误"), Arrays.toString(new String[]{userId, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail}), "IE1044");
                        }
                    }
                    return result;
                }
            }
        } else {
            return new Result("IE1013");
        }
    }

    /**
     * isUpdate is set before the PIN check so that a successful fetch posts to /cert/updateCert. A
     * failed check returns its result, and the flag stays true for later calls on this instance.
     */
    public Result updateCert(@NonNull String userId, @NonNull String password) {
        this.isUpdate = true;
        Result res = this.verifyPIN(userId, password);
        if (TextUtils.equals("000000", res.getResultID())) {
            return doGetCert(userId, password, null);
        }
        XLog.d("更新证书失败");
        return res;
    }
}
