/*
 * Puts the fixed token PIN subtitle on a biometric prompt builder and returns that builder for
 * chaining.
 */
package account;

import android.hardware.biometrics.BiometricPrompt;

/** The OTP token prompt's subtitle. */
public final class PromptConfigurator {
    public static BiometricPrompt.Builder configure(BiometricPrompt.Builder builder) {
        return builder.setSubtitle("动态口令PIN码");
    }
}
