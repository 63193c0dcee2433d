/*
 * Holds the OTP request's parameters until the biometric prompt succeeds. It then decrypts the
 * Base64 encodedData with the prompt's cipher into the PIN, and passes the PIN with every stored
 * parameter and the same listener to tokenManager.getOTP. A decryption failure reports "IE1070"
 * with "PIN解密失败" and getOTP is not called. A prompt error reports "IE1070" with the system's
 * message.
 */
package callback;

import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;

import cn.com.brivotia.mobile.android.managers.TokenManager;
import cn.com.brivotia.mobile.android.result.Result;

/** Makes an OTP with the token PIN that the recognised user's biometric key opens. */
public final class BiometricOtpCallback extends BiometricPrompt.AuthenticationCallback {
    public final int offSet;
    public final int period;
    public final long challenge;
    public final TokenManager tokenManager;
    public final Result.ResultListener listener;
    public final String encodedData;
    public final String userId;
    public final String otpKeyId;
    public final String remark;

    public BiometricOtpCallback(int offSet, int period, long challenge, TokenManager tokenManager, Result.ResultListener listener,
                                String encodedData, String userId, String otpKeyId, String remark) {
        this.offSet = offSet;
        this.period = period;
        this.challenge = challenge;
        this.tokenManager = tokenManager;
        this.listener = listener;
        this.encodedData = encodedData;
        this.userId = userId;
        this.otpKeyId = otpKeyId;
        this.remark = remark;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        String pin;
        try {
            // The cipher must have been initialised for decryption, with the IV that belongs to
            // the data, before the prompt. Malformed Base64 and a wrong key or IV all throw here
            // and land in the catch.
            pin = new String(result.getCryptoObject().getCipher().doFinal(Base64.decode(encodedData, Base64.NO_WRAP)));
        } catch (Exception e) {
            listener.handleResult(new Result("IE1070", "PIN解密失败"));
            // Returning keeps getOTP from running without a PIN, so the listener gets exactly one
            // result from this callback.
            return;
        }
        // The listener is handed on, so the OTP outcome reaches it from getOTP rather than from
        // this class.
        tokenManager.getOTP(userId, pin, otpKeyId, challenge, remark, offSet, period, listener);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        listener.handleResult(new Result("IE1070", String.valueOf(errString)));
    }
}
