// Stand-in for the device's biometric sensor and system prompt: a Robolectric shadow of
// BiometricPrompt (registered in robolectric.properties) that, unlike Robolectric's own, hands the
// prompt's CryptoObject to the callback. The prompt waits until recognise(true) (the enrolled
// user's finger) or recognise(false) (no match: the prompt is dismissed with an error).
package cn.com.brivotia.mobile.android.device;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

@Implements(BiometricPrompt.class)
public class ShadowBiometricPrompt {
    private static Runnable[] waiting;

    @Implementation
    protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
                                BiometricPrompt.AuthenticationCallback callback) {
        waiting = new Runnable[]{
                () -> executor.execute(() -> callback.onAuthenticationSucceeded(result(crypto))),
                () -> executor.execute(() -> callback.onAuthenticationError(BiometricPrompt.BIOMETRIC_ERROR_CANCELED, "not recognised"))};
    }

    static BiometricPrompt.AuthenticationResult result(BiometricPrompt.CryptoObject crypto) {
        try {
            java.lang.reflect.Constructor<BiometricPrompt.AuthenticationResult> constructor =
                    BiometricPrompt.AuthenticationResult.class.getDeclaredConstructor(BiometricPrompt.CryptoObject.class, int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user puts a finger on the sensor: the waiting prompt succeeds or fails. */
    public static void recognise(boolean enrolled) {
        Runnable[] prompt = waiting;
        waiting = null;
        if (prompt != null) {
            prompt[enrolled ? 0 : 1].run();
        }
    }
}
