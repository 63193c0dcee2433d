/*
 * Handles the biometric prompt's outcome. On success, the cipher that the prompt unlocked decrypts
 * the stored Base64 PIN ciphertext, and signing goes on through SignManager.sign with that PIN. If
 * decryption fails or the prompt reports an error, the listener gets IE1070 instead.
 */
package app.ims.callback;

import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;

import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.result.Result;

/** Signs with the certificate PIN that the recognised user's biometric key opens. */
public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final SignManager signManager;
    public final String cipherData;
    public final String userName;
    public final byte[] data;
    public final int signType;
    public final Result.ResultListener listener;

    public BiometricAuthCallback(SignManager signManager, String cipherData, String userName, byte[] data, int signType, Result.ResultListener listener) {
        this.signManager = signManager;
        this.cipherData = cipherData;
        this.userName = userName;
        this.data = data;
        this.signType = signType;
        this.listener = listener;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        String pin;
        try {
            // The prompt's cipher must be set up for decryption. Any failure here, including a
            // missing crypto object, ends the flow with IE1070 and no signing takes place.
            pin = new String(result.getCryptoObject().getCipher().doFinal(Base64.decode(cipherData, Base64.NO_WRAP)));
        } catch (Exception e) {
            listener.handleResult(new Result("IE1070", "PIN解密失败"));
            return;
        }
        signManager.sign(userName, pin, data, signType, listener);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // An error ends the flow, and the listener gets the prompt's own error text.
        listener.handleResult(new Result("IE1070", String.valueOf(errString)));
    }
}
