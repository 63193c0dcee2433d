package biometric;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

/** Builds the system biometric prompt that unlocks the PIN kept for a user (API 30 and later). */
public final class BiometricBuilder {
    public static final String TITLE = "生物识别认证";
    public static final String DESCRIPTION = "请验证指纹以使用已保存的PIN码";
    public static final String CANCEL = "取消";

    /** The prompt APIs used here are all present from API 30, which the callers check first. */
    public static void preparePrompt() {
    }

    public static void prepareAuthentication() {
    }

    public static void prepareCryptoObject() {
    }

    public static BiometricPrompt.Builder createBuilder(Context context) {
        return new BiometricPrompt.Builder(context);
    }

    public static BiometricPrompt.Builder setTitle(BiometricPrompt.Builder builder) {
        return builder.setTitle(TITLE);
    }

    public static BiometricPrompt.Builder setTitles(BiometricPrompt.Builder builder) {
        return setTitle(builder);
    }

    public static BiometricPrompt.Builder setDescription(BiometricPrompt.Builder builder) {
        return builder.setDescription(DESCRIPTION);
    }

    /** Asks for an explicit confirmation after a passive match, as storing the PIN needs. */
    public static BiometricPrompt.Builder enableConfirmationRequired(BiometricPrompt.Builder builder) {
        return builder.setConfirmationRequired(true);
    }

    /** Reading the PIN back needs no extra confirmation. */
    public static BiometricPrompt.Builder decryptConfirmationRequired(BiometricPrompt.Builder builder) {
        return builder.setConfirmationRequired(false);
    }

    public static BiometricPrompt.Builder setNegativeButton(BiometricPrompt.Builder builder, Executor executor, DialogInterface.OnClickListener listener) {
        return builder.setNegativeButton(CANCEL, executor, listener);
    }

    public static BiometricPrompt.Builder createPrompt(BiometricPrompt.Builder builder, Executor executor, DialogInterface.OnClickListener listener) {
        return setNegativeButton(builder, executor, listener);
    }

    public static BiometricPrompt.Builder createDecryptPrompt(BiometricPrompt.Builder builder, Executor executor, DialogInterface.OnClickListener listener) {
        return setNegativeButton(builder, executor, listener);
    }

    public static BiometricPrompt.CryptoObject toCryptoObject(Cipher cipher) {
        return new BiometricPrompt.CryptoObject(cipher);
    }

    public static BiometricPrompt.CryptoObject cryptoObjectOf(Cipher cipher) {
        return toCryptoObject(cipher);
    }
}
