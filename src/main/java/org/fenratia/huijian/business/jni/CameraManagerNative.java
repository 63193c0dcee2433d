package org.fenratia.huijian.business.jni;

/**
 * The camera-control library's JNI entry: turns the box's PTZ camera.
 */
public class CameraManagerNative {
    static {
        System.loadLibrary("CameraManagerNative");
    }

    private static CameraManagerNative instance;

    public static synchronized CameraManagerNative getInstance() {
        if (instance == null) {
            instance = new CameraManagerNative();
        }
        return instance;
    }

    /**
     * Starts turning the camera in a direction (value 0), or stops it (value 5).
     */
    public native int setCameraControl(int direction, int value);
}
