/*
 * Runs a per-user OTP token. It covers PIN checks and changes, seed requests, OTP generation,
 * online status queries and biometric unlock, and most operations have both a listener form and a
 * blocking form that returns a Result, where "000000" means success. PIN checks go to the native
 * engine in imsTokenAction.otp, and its return code is mapped to result IDs. Seed and status calls
 * POST parameter maps built by imsTokenAction to paths under IMSSdk.APP_NAME; when a builder
 * returns null, imsTokenAction.lastResult holds the error. Biometric unlock keeps the PIN
 * encrypted under the Keystore alias userId+"ForBiometric", with Base64 ciphertext and IV in the
 * user's preferences. enableBiometric must run before getOTPWithBiometric can succeed, and
 * changePIN re-encrypts the stored value.
 */
package cn.com.brivotia.mobile.android.managers;

import app.task.TaskHelpers;

import account.OtpSeedManager;
import account.PromptConfigurator;

import callback.BiometricEnableCallback;
import callback.BiometricOtpCallback;
import app.ims.callback.DialogCancelListener;
import app.ims.callback.DialogClickListener;
import app.ims.callback.ApplySeedCallback;
import app.ims.callback.OtpListener;
import app.ims.callback.OtpWithIdListener;
import app.ims.callback.TokenOtpKeyListener;
import app.ims.callback.TokenStatusCallback;

import keystore.KeyStoreHolder;
import keystore.KeyStoreUtil;

import biometric.BiometricBuilder;

import app.compat.ApiCompatHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.com.brivotia.mobile.android.IMSError;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.otp.InfosecOTP;
import cn.com.brivotia.mobile.android.result.Result;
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
import java.util.Set;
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
public class TokenManager {
    /**
     * Holds the shared KeyStoreHolder instance, so every TokenManager uses one KeyStoreUtil. It is
     * consulted only while IMSSdk.enablePhoneCopy is false.
     */
    private KeyStoreUtil keyStoreUtil;
    /**
     * Each construction overwrites the context on the shared KeyStoreUtil, so the most recently
     * built TokenManager decides the context that every holder of that instance sees.
     */
    public TokenManager(Context context) {
        imsTokenAction = new OtpSeedManager(context);
        KeyStoreUtil sharedUtil = KeyStoreHolder.instance;
        sharedUtil.context = context;
        keyStoreUtil = sharedUtil;
    }

    /**
     * Runs the blocking changePIN on the caller's thread and hands its Result to the listener, so
     * the listener fires before this method returns.
     */
    public void changePIN(@NonNull String userId, @NonNull String oldPIN, @NonNull String newPIN, Result.ResultListener resultListener) {
        resultListener.handleResult(changePIN(userId, oldPIN, newPIN));
    }

    public boolean clearTokenData(@NonNull String userId) {
        return imsTokenAction.clearSeedData(userId);
    }

    /**
     * Removes only the stored ciphertext and IV. The Keystore key under userId+"ForBiometric"
     * stays, so a later enableBiometric reuses it. getOTPWithBiometric then answers IE1070 because
     * the prefs entries are empty.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.R)
    public void disableBiometric(String userId) {
        imsTokenAction.getPrefs(userId).edit().remove("biometricCipherDataForToken").remove("biometricCipherIVForToken").apply();
    }

    /**
     * Requires an existing seed, a correct PIN and usable biometrics, in that order. Each failed
     * check reports its own Result and stops before any key or prompt is made.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.R)
    public void enableBiometric(String userId, String pin, Result.ResultListener resultListener) {
        if (!isSeedExist(userId)) {
            resultListener.handleResult(new Result("IE1070", "种子不存在"));
            return;
        }
        // The blocking verifyPIN is used, so a wrong PIN can also lock the user here, exactly as
        // in a normal PIN check.
        Result result = verifyPIN(userId, pin);
        if (!TextUtils.equals("000000", result.getResultID())) {
            resultListener.handleResult(result);
            return;
        }
        AbstractMap.SimpleEntry<Boolean, String> simpleEntry = imsTokenAction.checkBiometric();
        if (!simpleEntry.getKey()) {
            resultListener.handleResult(new Result("IE1068", simpleEntry.getValue()));
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey secretKey;
            // Reuses an existing key for this user, so enabling again after disableBiometric
            // encrypts with the same key as before.
            if(keyStore.containsAlias(userId.concat("ForBiometric"))) {
                secretKey = (SecretKey) keyStore.getKey(userId.concat("ForBiometric"), null);
            } else {
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                // The key is limited to CBC with PKCS7 padding. The cipher strings below must name
                // that same mode and padding, or cipher init fails and the call ends as IE1015.
                KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                        userId.concat("ForBiometric"),
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                ).setBlockModes(KeyProperties.BLOCK_MODE_CBC).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build();
                keyGenerator.init(keyGenParameterSpec);
                secretKey = keyGenerator.generateKey();
            }
            BiometricBuilder.preparePrompt();
            BiometricPrompt biometricPrompt = BiometricBuilder.createPrompt(BiometricBuilder.enableConfirmationRequired(PromptConfigurator.configure(ApiCompatHelper.allowStrongAuthenticators(BiometricBuilder.setDescription(BiometricBuilder.setTitle(BiometricBuilder.createBuilder(IMSSdk.mContext)))))),IMSSdk.mContext.getMainExecutor(),new DialogClickListener(resultListener)).build();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is passed in encrypt mode, so the Keystore generates a fresh random one. It
            // has to be read back from the cipher after encryption, as changePIN does with
            // getIV().
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            BiometricBuilder.prepareAuthentication();
            // The cipher is bound to the prompt as a CryptoObject, so it is usable only once
            // authentication succeeds. The CancellationSignal is not kept, so nothing here can
            // cancel the prompt. The PIN and userId go to BiometricEnableCallback.
            biometricPrompt.authenticate(BiometricBuilder.toCryptoObject(cipher),new CancellationSignal(), IMSSdk.mContext.getMainExecutor(),new BiometricEnableCallback(this, resultListener, pin, userId));
        } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | KeyStoreException | UnrecoverableKeyException | NoSuchPaddingException | InvalidKeyException | CertificateException | IOException e) {
            resultListener.handleResult(new Result("IE1015", e));
        }
    }

    /**
     * Checks the PIN asynchronously first. OtpListener receives every OTP input, so OTP generation
     * only starts from that listener after the check reports.
     */
    public void getOTP(@NonNull String userId, @NonNull String pin, @NonNull String OtpKeyId, long challenge, String remark, int offSet, int period, Result.ResultListener resultListener) {
        verifyPIN(userId, pin, new OtpListener(offSet, period, challenge, this, resultListener, userId, pin, OtpKeyId, remark));
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.R)
    public void getOTPWithBiometric(String userId, @NonNull String OtpKeyId, long challenge, String remark, int offSet, int period, Result.ResultListener resultListener) {
        // No seed or PIN check is made here: the biometric path depends only on the stored
        // ciphertext, its IV and the key alias.
        AbstractMap.SimpleEntry<Boolean, String> simpleEntry = imsTokenAction.checkBiometric();
        if (!simpleEntry.getKey()) {
            resultListener.handleResult(new Result("IE1068", simpleEntry.getValue()));
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (keyStore.containsAlias(userId.concat("ForBiometric"))) {
                SecretKey secretKey = (SecretKey) keyStore.getKey(userId.concat("ForBiometric"), null);
                String encodedIV = imsTokenAction.getPrefs(userId).getString("biometricCipherIVForToken", null);
                String encodedData = imsTokenAction.getPrefs(userId).getString("biometricCipherDataForToken", null);
                // Both the IV and the data must be present. If either is empty, biometrics count
                // as not enabled and IE1070 is returned without showing a prompt.
                if(!TextUtils.isEmpty(encodedIV) && !TextUtils.isEmpty(encodedData)) {
                    BiometricBuilder.preparePrompt();
                    BiometricPrompt biometricPrompt = BiometricBuilder.createDecryptPrompt(BiometricBuilder.decryptConfirmationRequired(PromptConfigurator.configure(ApiCompatHelper.allowStrongAuthenticators(BiometricBuilder.setDescription(BiometricBuilder.setTitle(BiometricBuilder.createBuilder(IMSSdk.mContext)))))),IMSSdk.mContext.getMainExecutor(),new DialogCancelListener(resultListener)).build();
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    // Decryption must use the IV that was saved with the ciphertext. Both are
                    // stored with Base64 NO_WRAP, so they are decoded the same way.
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(android.util.Base64.decode(encodedIV, android.util.Base64.NO_WRAP)));
                    BiometricBuilder.prepareAuthentication();
                    // The ciphertext itself is handed to BiometricOtpCallback, since the cipher
                    // can only finish decrypting after the user authenticates.
                    biometricPrompt.authenticate(BiometricBuilder.toCryptoObject(cipher), new CancellationSignal(), IMSSdk.mContext.getMainExecutor(), new BiometricOtpCallback(offSet, period, challenge, this, resultListener, encodedData, userId, OtpKeyId, remark));
                } else {
                    resultListener.handleResult(new Result("IE1070","生物认证未开启"));
                }
            } else {
                resultListener.handleResult(new Result("IE1070","找不到认证密钥"));
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | InvalidKeyException | NoSuchPaddingException | CertificateException | IOException | InvalidAlgorithmParameterException e) {
            resultListener.handleResult(new Result("IE1015", e));
        }
    }

    /**
     * The PIN check goes through verifyPINWithID, which checks under idStr rather than userId. The
     * rest of the work happens in OtpWithIdListener.
     */
    public void getOTPWithSeed(@NonNull String idStr, @NonNull String userId, @NonNull String pin, @NonNull String remark, long challenge, String OtpKeyId, int offSet, int period, Result.ResultListener resultListener) {
        verifyPINWithID(idStr, userId, pin, new OtpWithIdListener(this, idStr, userId, pin, remark, challenge, OtpKeyId, offSet, period, resultListener));
    }

    /**
     * Returns null when no seed IDs were ever stored for the user, so callers must handle null as
     * well as an empty set.
     */
    public Set<String> getSeedIDs(@NonNull String userId) {
        SharedPreferences sharedPreferences = imsTokenAction.getPrefs(userId);
        return sharedPreferences.getStringSet("SEED_IDS", null);
    }

    /**
     * With enablePhoneCopy off, a failed Keystore check is reported before any request is built.
     * Otherwise the reply goes to TokenStatusCallback.
     */
    public void getStatusOnLine(@NonNull String userId, @NonNull Result.ResultListener resultListener) {
        if (!IMSSdk.enablePhoneCopy) {
            Result result = keyStoreUtil.checkKeyStore(userId);
            if (!result.getResultID().equals("000000")) {
                resultListener.handleResult(result);
                return;
            }
        }
        HashMap hashMap = imsTokenAction.buildStatusParams(userId);
        // A null parameter map means imsTokenAction.lastResult already holds the reason.
        if (hashMap == null) {
            resultListener.handleResult(imsTokenAction.lastResult);
            return;
        }
        IMSSdk.networkInterface.httpPost(
                "/".concat(IMSSdk.APP_NAME).concat("/user/getUserState"),
                hashMap,
                new TokenStatusCallback(this, resultListener)
        );
    }

    /**
     * Looks up the native seed store with the plain userId as the key.
     */
    public boolean isSeedExist(@NonNull String userId) {
        return imsTokenAction.otp.checkSeedNative(userId);
    }

    /**
     * Builds the native seed key as idStr + "_" + userId. For example, idStr "A" and userId "u1"
     * give "A_u1".
     */
    public boolean isSeedExistWithID(@NonNull String idStr, String userId) {
        String seedKey = idStr.concat("_").concat(userId);
        return imsTokenAction.otp.checkSeedNative(seedKey);
    }

    /**
     * No PIN check happens here; the PIN only goes into the request parameters. updateSeed is the
     * variant that checks the PIN first.
     */
    public void requestSeed(@NonNull String userId, @NonNull String pin, @NonNull Result.ResultListener resultListener) {
        HashMap hashMap = imsTokenAction.buildRequestSeedParams(userId, pin);
        if (hashMap == null) {
            resultListener.handleResult(imsTokenAction.lastResult);
            return;
        }
        IMSSdk.networkInterface.httpPost(
                "/".concat(IMSSdk.APP_NAME).concat("/otp/getOptKey"),
                hashMap,
                new ApplySeedCallback(this, resultListener, userId, pin)
        );
    }

    /**
     * Verifies the PIN, then leaves the seed request to TokenOtpKeyListener, which receives the
     * PIN again for that request.
     */
    public void updateSeed(@NonNull String userId, @NonNull String pin, @NonNull Result.ResultListener resultListener) {
        verifyPIN(userId, pin, new TokenOtpKeyListener(this, resultListener, userId, pin));
    }

    /**
     * Listener form of the PIN check, with the same mapping as the blocking verifyPIN. The
     * listener must be non-null, and userId and pin must be non-empty, before the native engine is
     * called.
     */
    public void verifyPIN(@NonNull String userId, @NonNull String pin, @NonNull Result.ResultListener resultListener) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(pin) && resultListener != null) {
            // PINs of 256 characters or more are rejected as IE1013 before the native check. Only
            // the length is logged, never the PIN.
            if (pin.length() >= 256) {
                XLog.d("尝试验证PIN,但PIN过长" + Arrays.toString(new String[]{String.valueOf(pin.length())}));
                resultListener.handleResult(new Result("IE1013"));
                return;
            }
            if (!IMSSdk.enablePhoneCopy) {
                Result result = keyStoreUtil.checkKeyStore(userId);
                if (!result.getResultID().equals("000000")) {
                    resultListener.handleResult(result);
                    return;
                }
            }
            // Maps the native code: 10000 gives "000000"; a positive code such as 3 gives IE1010
            // with detail "3"; 0 means the tries ran out and leads to locking; a negative value
            // gives IE1044 with the IMSError fields logged.
            int result = imsTokenAction.otp.verifyPINNative(userId, pin);
            if (10000 == result) {
                TaskHelpers.deliverResult("000000", resultListener);
            } else if (result > 0) {
                IMSSdk.mLogger.log(Level.SEVERE, "尝试验证PIN,但验证失败", new String[]{userId, String.valueOf(result)});
                XLog.d("尝试验证PIN,但验证失败" + Arrays.toString(new String[]{userId, String.valueOf(result)}));
                resultListener.handleResult(new Result("IE1010", String.valueOf(result)));
            } else if (result == 0) {
                // An already locked user gets IE1045 without a second lockUser call.
                UserManager userManager = new UserManager(IMSSdk.mContext);
                if (userManager.isLocked(userId)) {
                    IMSSdk.mLogger.log(Level.SEVERE, "PIN尝试次数达到上限,该用户已经被锁定:", userId);
                    XLog.d("PIN尝试次数达到上限,该用户已经被锁定:" + userId);
                    resultListener.handleResult(new Result("IE1045"));
                } else {
                    // Once the user is locked the listener hears IE1045; a failed lock is passed on.
                    Result lock = new UserManager(IMSSdk.mContext).lockUser(userId);
                    resultListener.handleResult(TextUtils.equals("000000", lock.getResultID()) ? new Result("IE1045") : lock);
                }
            } else {
                IMSSdk.mLogger.log(Level.SEVERE, "验证PIN码时发生错误:", new String[]{userId, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail});
                XLog.d("验证PIN码时发生错误:" + Arrays.toString(new String[]{userId, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail}));
                resultListener.handleResult(new Result("IE1044"));
            }
        } else {
            // The PIN is logged as "******" when it is non-empty, and as itself only when it is
            // empty or null, so a real PIN never reaches the log.
            IMSSdk.mLogger.log(Level.SEVERE, "参数为空", new String[]{userId, TextUtils.isEmpty(pin) ? pin : "******"});
            XLog.d("参数为空" + Arrays.toString(new String[]{userId, TextUtils.isEmpty(pin) ? pin : "******"}));
            resultListener.handleResult(new Result("IE1013"));
        }
    }

    /**
     * userId is not used: the PIN is verified with idStr in the user position of verifyPIN.
     */
    public void verifyPINWithID(@NonNull String idStr, @NonNull String userId, @NonNull String pin, @NonNull Result.ResultListener resultListener) {
        verifyPIN(idStr, pin, resultListener);
    }

    /**
     * The old PIN must pass verifyPIN first. A failed check is returned as is, and a wrong old PIN
     * counts toward locking.
     */
    public Result changePIN(@NonNull String userId, @NonNull String oldPIN, @NonNull String newPIN) {
        Result result = verifyPIN(userId, oldPIN);
        if (!TextUtils.equals("000000", result.getResultID())) {
            return result;
        }
        // New PINs of 256 characters or more give IE1012 before anything is changed. This is the
        // same length limit that verifyPIN applies.
        if (newPIN.length() >= 256) {
            return TaskHelpers.logToResult(new StringBuilder("修改PIN失败，新PIN过长"), Arrays.toString(new String[]{String.valueOf(newPIN.length())}), "IE1012");
        }
        OtpSeedManager tokenAction = this.imsTokenAction;
        InfosecOTP otp = tokenAction.otp;
        // Only the result for the main seed decides success. The per-ID seeds below are changed
        // even when this call fails, and their results are ignored. Each per-ID key is userId +
        // "_" + seedId; for example, "u1" and "A" give "u1_A".
        boolean isChanged = otp.changePINNative(userId, oldPIN, newPIN);
        // seeds stored per ID are protected by the same PIN
        Set<String> seedIds = tokenAction.getPrefs(userId).getStringSet("SEED_IDS", null);
        if (seedIds != null && seedIds.size() > 0) {
            for (String seedId : seedIds) {
                otp.changePINNative(userId.concat("_").concat(seedId), oldPIN, newPIN);
            }
        }
        // The native PIN is already changed at this point. Any IE1070 or IE1015 returned below
        // therefore comes after the new PIN is in force.
        if (isChanged) {
            String encodedData = imsTokenAction.getPrefs(userId).getString("biometricCipherDataForToken", null);
            String encodedIV = imsTokenAction.getPrefs(userId).getString("biometricCipherIVForToken", null);
            // If only one of the two biometric entries exists, the re-encryption is skipped and
            // the change reports "000000".
            if(!TextUtils.isEmpty(encodedData) && !TextUtils.isEmpty(encodedIV)){
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    if(keyStore.containsAlias(userId.concat("ForBiometric"))){
                        SecretKey secretKey = (SecretKey) keyStore.getKey(userId.concat("ForBiometric"), null);
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(android.util.Base64.decode(encodedIV, android.util.Base64.NO_WRAP)));
                        byte[] decodedData = cipher.doFinal(android.util.Base64.decode(encodedData, android.util.Base64.NO_WRAP));
                        String result2 = new String(decodedData);
                        // The decrypted value must equal the old PIN. This confirms that the
                        // stored ciphertext belongs to this user and PIN before it is replaced.
                        if(!TextUtils.equals(oldPIN, result2)){
                            return new Result("IE1070","PIN解密失败");
                        }
                        // Re-initialising for encryption gives a new random IV, so the IV has to
                        // be stored again together with the new ciphertext.
                        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                        byte[] doFinal = cipher.doFinal(newPIN.getBytes());
                        if(doFinal != null && doFinal.length > 0){
                            byte[] iv = cipher.getIV();
                            // The IV and the data are written in two separate apply() calls, one
                            // edit each.
                            imsTokenAction.getPrefs(userId).edit().putString("biometricCipherIVForToken", android.util.Base64.encodeToString(iv, android.util.Base64.NO_WRAP)).apply();
                            imsTokenAction.getPrefs(userId).edit().putString("biometricCipherDataForToken", android.util.Base64.encodeToString(doFinal, android.util.Base64.NO_WRAP)).apply();
                        }else{
                            return new Result("IE1070","PIN加密失败");
                        }
                    }else{
                        return new Result("IE1070","找不到认证密钥");
                    }
                } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | CertificateException | IOException | InvalidAlgorithmParameterException e) {
                    return new Result("IE1015", e);
                }
            }
            // Success is also returned when no biometric data was stored.
            return new Result("000000");

        } else {
            // Failure logs the IMSError fields, and IE1012 is returned even if some per-ID seed
            // changes went through above.
            IMSSdk.mLogger.log(Level.SEVERE, "修改PIN失败:", new String[]{userId, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail});
            return new Result("IE1012");
        }
    }

    /**
     * Blocking OTP: verifies the PIN, then asks imsTokenAction for the code. A null or empty code
     * gives IE1046.
     */
    public Result getOTP(@NonNull String userId, @NonNull String pin, @NonNull String serialNo, long inputChallenge, String remark, int offSet, int period) {
        Result result = verifyPIN(userId, pin);
        if (!TextUtils.equals("000000", result.getResultID())) {
            return result;
        }
        String otp = imsTokenAction.getOtp(userId, pin, serialNo, inputChallenge, remark, offSet, period);
        if (!TextUtils.isEmpty(otp)) {
            return new Result("000000", otp);
        } else {
            return new Result("IE1046");
        }
    }

    /**
     * Any exception thrown while verifying or requesting becomes an IE1015 Result instead of
     * reaching the caller.
     */
    public Result updateSeed(@NonNull String userId, @NonNull String pin) {
        try {
            Result result = verifyPIN(userId, pin);
            return TextUtils.equals("000000", result.getResultID()) ? requestSeed(userId, pin) : result;
        } catch (Exception e) {
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }

    /**
     * Locks on IMSSdk.class, so blocking seed requests run one at a time with any other code that
     * locks that class. The async requestSeed does not take this lock.
     */
    public Result requestSeed(@NonNull String userId, @NonNull String pin) {
        synchronized (IMSSdk.class) {
            try {
                HashMap hashMap = imsTokenAction.buildRequestSeedParams(userId, pin);
                if (hashMap != null) {
                    // Blocks until the server replies, and the JSON reply is turned into a Result
                    // by handleRequestSeedResult.
                    JSONObject postSync = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/otp/getOptKey"), hashMap);
                    return imsTokenAction.handleRequestSeedResult(userId, pin, postSync);
                }
                // A null parameter map means imsTokenAction.lastResult holds the reason, and it
                // must be read right after the build call.
                return imsTokenAction.lastResult;
            } catch (Exception e) {
                e.printStackTrace();
                return new Result("IE1015", e);
            }
        }
    }

    /**
     * Blocking status query, in the same order as the listener form. Exceptions from building,
     * posting or parsing become IE1015.
     */
    public Result getStatusOnLine(@NonNull String userId) {
        if (!IMSSdk.enablePhoneCopy) {
            Result result = keyStoreUtil.checkKeyStore(userId);
            if (!result.getResultID().equals("000000")) {
                return result;
            }
        }
        try {
            HashMap hashMap = imsTokenAction.buildStatusParams(userId);
            if (hashMap == null) {
                return imsTokenAction.lastResult;
            }
            JSONObject postSync = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME).concat("/user/getUserState"), hashMap);
            return imsTokenAction.handleStatusResult(postSync);
        } catch (Exception e) {
            return (TaskHelpers.exceptionResult(e, "IE1015", e));
        }
    }

    /**
     * Blocking PIN check. An empty userId or pin gives IE1013; the length, Keystore and
     * native-code steps work as in the listener form.
     */
    public Result verifyPIN(@NonNull String userId, @NonNull String pin) {
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(pin)) {
            if (pin.length() >= 256) {
                return TaskHelpers.logToResult(new StringBuilder("尝试验证PIN,但PIN过长"), Arrays.toString(new String[]{String.valueOf(pin.length())}), "IE1013");
            }
            if (!IMSSdk.enablePhoneCopy) {
                Result result = keyStoreUtil.checkKeyStore(userId);
                if (!result.getResultID().equals("000000")) {
                    return result;
                }
            }
            int result2 = imsTokenAction.otp.verifyPINNative(userId, pin);
            if (10000 == result2) {
                return new Result("000000");
            }
            if (result2 > 0) {
                IMSSdk.mLogger.log(Level.SEVERE, "尝试验证PIN,但验证失败", new String[]{userId, String.valueOf(result2)});
                XLog.d("尝试验证PIN,但验证失败" + Arrays.toString(new String[]{userId, String.valueOf(result2)}));
                return new Result("IE1010", String.valueOf(result2));
            }
            if (result2 == 0) {
                UserManager userManager = new UserManager(IMSSdk.mContext);
                if (userManager.isLocked(userId)) {
                    IMSSdk.mLogger.log(Level.SEVERE, "PIN尝试次数达到上限,该用户已经被锁定:", userId);
                    return TaskHelpers.logToResult(new StringBuilder("PIN尝试次数达到上限,该用户已经被锁定:"), userId, "IE1045");
                }
                // Locking creates a second UserManager. If lockUser fails, its own Result is
                // returned instead of IE1045.
                Result lock = new UserManager(IMSSdk.mContext).lockUser(userId);
                return TextUtils.equals("000000", lock.getResultID()) ? new Result("IE1045") : lock;
            }
            IMSSdk.mLogger.log(Level.SEVERE, "验证PIN码时发生错误:", new String[]{userId, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail});
            return TaskHelpers.logToResult(new StringBuilder("验证PIN码时发生错误:"), Arrays.toString(new String[]{userId, String.valueOf(IMSError.errCode), IMSError.errMessage, IMSError.errDetail}), "IE1044");
        }
        IMSSdk.mLogger.log(Level.SEVERE, "参数为空", new String[]{userId, TextUtils.isEmpty(pin) ? pin : "******"});
        return TaskHelpers.logToResult(new StringBuilder("参数为空"), Arrays.toString(new String[]{userId, TextUtils.isEmpty(pin) ? pin : "******"}), "IE1013");
    }

    /**
     * Created in the constructor and used by every method. Its lastResult carries the errors when
     * a parameter builder returns null.
     */
    public OtpSeedManager imsTokenAction;

}
