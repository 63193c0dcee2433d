/*
 * Turns a camera permission outcome into one reply on a Flutter method call. A null code replies
 * true, the denied code replies false, and any other code replies with an error.
 */
package dev.renravex.mobile_scanner;

import io.flutter.plugin.common.MethodChannel;

// Result handler used to communicate camera permission results.
public final class PermissionResultHandler {
    public final MethodChannel.Result result;

    public PermissionResultHandler(MethodChannel.Result result) {
        this.result = result;
    }

    /**
     * Every path sends exactly one reply through result.
     */
    public final void handlePermissionResult(String errorCode) {
        if (errorCode != null) {
            switch (errorCode) {
                // Camera permission has been denied.
                case "MOBILE_SCANNER_CAMERA_PERMISSION_DENIED": {
                    result.success(false);
                    break;
                }
                // The pending code is sent back as the error code, with its own message and no
                // details.
                case "MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING": {
                    result.error("MOBILE_SCANNER_CAMERA_PERMISSION_REQUEST_PENDING",
                            "Another request is ongoing and multiple requests cannot be handled at once.", null);
                    break;
                }
                // Any code not matched above is reported as a generic error, and the original code
                // is not passed on.
                default: {
                    result.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                }
            }
        } else {
            result.success(true);
        }
    }
}
