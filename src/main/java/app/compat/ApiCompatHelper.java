/*
 * Wraps a few platform calls for biometric authentication and window-inset animation in static
 * one-line methods, each passing its arguments straight to the framework and returning what it
 * returns. The authenticator constants and WindowInsetsAnimation used here were added in API level
 * 30.
 */
package app.compat;

import android.graphics.Insets;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class ApiCompatHelper {
  /**
   * Returns the framework status code, for example BIOMETRIC_SUCCESS when a strong biometric can
   * be used.
   */
  public static int canAuthenticateStrong(BiometricManager biometricManager) {
    return biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
  }

  public static BiometricPrompt.Builder allowStrongAuthenticators(BiometricPrompt.Builder builder) {
    return builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
  }

  /**
   * Unlike allowStrongAuthenticators, this drops the builder that setAllowedAuthenticators
   * returns.
   */
  public static void setAllowedAuthenticators(BiometricPrompt.Builder builder, int allowedAuthenticators) {
    builder.setAllowedAuthenticators(allowedAuthenticators);
  }

  public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
    return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
  }

  public static WindowInsetsAnimation createWindowInsetsAnimation(int typeMask,
      Interpolator interpolator, long durationMillis) {
    return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
  }

  public static void doNothing() {}
}
