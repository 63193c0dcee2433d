/*
 * Runs after the user passes the biometric prompt. The cipher that the prompt unlocked encrypts
 * the PIN, and the ciphertext and IV go, Base64 without line breaks, under two keys in that user's
 * preferences. The listener then gets "000000". An exception gives "IE1070" with the exception,
 * and a prompt error gives "IE1070" with the system's message.
 */
package callback;

import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;

import cn.com.brivotia.mobile.android.managers.TokenManager;
import cn.com.brivotia.mobile.android.result.Result;

import javax.crypto.Cipher;

/**
 * Enables biometric unlock of the token PIN: once the user is recognised, the PIN is encrypted
 * with the prompt's key and kept, with its IV, in the user's preferences.
 */
public final class BiometricEnableCallback extends BiometricPrompt.AuthenticationCallback {
    public final TokenManager tokenManager;
    public final Result.ResultListener listener;
    public final String pin;
    public final String userId;

    public BiometricEnableCallback(TokenManager tokenManager, Result.ResultListener listener, String pin, String userId) {
        this.tokenManager = tokenManager;
        this.listener = listener;
        this.pin = pin;
        this.userId = userId;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        try {
            Cipher cipher = result.getCryptoObject().getCipher();
            // The cipher must have been initialised for encryption before the prompt; otherwise
            // doFinal throws and the catch reports IE1070. getBytes uses the platform's default
            // charset.
            byte[] data = cipher.doFinal(pin.getBytes());
            // The IV is kept beside the data because a cipher initialised later for decryption
            // needs it.
            tokenManager.imsTokenAction.getPrefs(userId).edit()
                    .putString("biometricCipherDataForToken", Base64.encodeToString(data, Base64.NO_WRAP))
                    .putString("biometricCipherIVForToken", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP)).apply();
            // apply writes in the background, so success is reported before the preferences reach
            // disk.
            listener.handleResult(new Result("000000"));
        } catch (Exception e) {
            listener.handleResult(new Result("IE1070", e));
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Errors, which include the user cancelling, end the flow. A single unrecognised attempt
        // goes to onAuthenticationFailed, which this class leaves to the base class, so the prompt
        // stays open.
        listener.handleResult(new Result("IE1070", String.valueOf(errString)));
    }
}
