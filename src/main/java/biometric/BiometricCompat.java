/*
 * Each method forwards to BiometricBuilder, and applySubtitle is the only one that adds anything.
 * Callers chain them on one Builder: create, title, subtitle, description, negative button. They
 * wrap the cipher with newCryptoObject. The check methods only call BiometricBuilder's prepare
 * methods, whose bodies are empty.
 */
package biometric;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

/** The certificate PIN's biometric prompt: the same prompt as BiometricBuilder's, with a subtitle. */
public final class BiometricCompat {
    public static final String SUBTITLE = "证书PIN码";

    public static void checkPromptApi() {
        BiometricBuilder.preparePrompt();
    }

    public static void checkCryptoObjectApi() {
        BiometricBuilder.prepareCryptoObject();
    }

    public static BiometricPrompt.Builder newPromptBuilder(Context context) {
        return BiometricBuilder.createBuilder(context);
    }

    public static BiometricPrompt.Builder applyTitle(BiometricPrompt.Builder builder) {
        return BiometricBuilder.setTitle(builder);
    }

    public static BiometricPrompt.Builder applySubtitle(BiometricPrompt.Builder builder) {
        // The same builder is returned, so the calls chain.
        return builder.setSubtitle(SUBTITLE);
    }

    public static BiometricPrompt.Builder applyDescription(BiometricPrompt.Builder builder) {
        return BiometricBuilder.setDescription(builder);
    }

    public static BiometricPrompt.Builder setNegativeButton(BiometricPrompt.Builder builder, Executor executor, DialogInterface.OnClickListener listener) {
        // BiometricPrompt's build throws unless a negative button is set or device credentials are
        // allowed; the listener runs on the given executor.
        return BiometricBuilder.setNegativeButton(builder, executor, listener);
    }

    public static BiometricPrompt.CryptoObject newCryptoObject(Cipher cipher) {
        // The prompt unlocks this cipher, which the authentication callbacks then read back from
        // the result.
        return BiometricBuilder.toCryptoObject(cipher);
    }
}
