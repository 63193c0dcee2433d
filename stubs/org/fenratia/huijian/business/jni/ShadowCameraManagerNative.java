// Stand-in for the closed native camera-control library CameraManagerNative (not in the
// repository): a Robolectric shadow of its JNI method, registered in robolectric.properties. There
// is no PTZ camera here; the camera's state is the direction it turns in (0 when it stands).
package org.fenratia.huijian.business.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CameraManagerNative.class)
public class ShadowCameraManagerNative {
    public static volatile int turning;

    @Implementation
    public int setCameraControl(int direction, int value) {
        turning = value == 0 ? direction : 0;
        return 0;
    }
}
