package support;

/**
 * Build variant of the capture library.
 */
public final class CameraSupport {
    /** This app carries the meeting SDK build, not the MobileHD SDK one. */
    public static boolean isMobileHDSDK() {
        return false;
    }
}
