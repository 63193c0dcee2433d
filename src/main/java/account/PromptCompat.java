/*
 * Puts the fixed signing subtitle on a biometric prompt builder and returns that builder for
 * chaining.
 */
package account;

import android.hardware.biometrics.BiometricPrompt;

/** The signing prompt's subtitle. */
public final class PromptCompat {
    public static BiometricPrompt.Builder setSubtitle(BiometricPrompt.Builder builder) {
        return builder.setSubtitle("签名");
    }
}
