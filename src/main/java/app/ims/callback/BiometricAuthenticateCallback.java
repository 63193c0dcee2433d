/*
 * Reports the enrol prompt's outcome to the listener: 000000 once the encrypted PIN is saved,
 * otherwise IE1070 with the exception or the prompt's error text. The IV is stored beside the
 * ciphertext because a cipher that decrypts it later must be initialised with that same IV.
 */
package app.ims.callback;

import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;

import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.result.Result;

import javax.crypto.Cipher;

/**
 * Enables biometric unlock of the certificate PIN: once the user is recognised, the PIN is
 * encrypted with the prompt's key and kept, with its IV, in the user's preferences.
 */
public final class BiometricAuthenticateCallback extends BiometricPrompt.AuthenticationCallback {
    public final CertManager certManager;
    public final Result.ResultListener listener;
    public final String password;
    public final String userId;

    public BiometricAuthenticateCallback(CertManager certManager, Result.ResultListener listener, String password, String userId) {
        this.certManager = certManager;
        this.listener = listener;
        this.password = password;
        this.userId = userId;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        try {
            Cipher cipher = result.getCryptoObject().getCipher();
            // The password bytes use the platform default charset. getIV is read from the same
            // cipher that produced the ciphertext.
            byte[] data = cipher.doFinal(password.getBytes());
            // apply updates the preferences in memory at once and writes them to disk
            // asynchronously, so success is reported before the disk write completes.
            certManager.imsCertAction.getPrefs(userId).edit()
                    .putString("biometricCipherDataForCert", Base64.encodeToString(data, Base64.NO_WRAP))
                    .putString("biometricCipherIVForCert", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP)).apply();
            listener.handleResult(new Result("000000"));
        } catch (Exception e) {
            // Any failure, such as a missing crypto object, is passed on with IE1070 together with
            // the exception.
            listener.handleResult(new Result("IE1070", e));
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        listener.handleResult(new Result("IE1070", String.valueOf(errString)));
    }
}
