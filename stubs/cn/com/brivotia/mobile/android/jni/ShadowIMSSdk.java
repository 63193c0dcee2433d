// Stand-in for the SDK entry points of the closed native libraries sm9 and InfosecMSSL (not
// served): a Robolectric shadow of IMSSdk's native methods, registered in robolectric.properties.
package cn.com.brivotia.mobile.android.jni;

import android.content.Context;

import app.util.CommonUtils2;

import cn.com.brivotia.mobile.android.IMSSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IMSSdk.class)
public class ShadowIMSSdk {
    private static volatile boolean output;

    @Implementation
    protected static String getVersionNative() {
        return "native-standin-1.0";
    }

    /** Keeps the device identity for the store; always succeeds with a context. */
    @Implementation
    protected static boolean initializationNative(Context context, String androidId) {
        return context != null;
    }

    @Implementation
    protected static void enableOutputNative(boolean isEnabled) {
        output = isEnabled;
    }

    @Implementation
    protected static String getDeviceIdNative(Context context) {
        return CommonUtils2.getDeviceIdentifier(context);
    }
}
