package org.fenratia.huijian.hd.basemodule.entry.capture;

/**
 * Settings and status codes of the USB (UVC) camera.
 */
public class UsbCameraConfiger {

    public static class CaptureSize {
        public static int width = 1280;
        public static int height = 720;
    }

    public static class CaptureParam {
        public static int previewCallbackType;
        public static int cameraFormat;
    }

    /**
     * The int of an "openCameraStatus" event.
     */
    public static class UsbCameraStatus {
        public static final int CAMERA_OPEN_FAILER = 1;
        public static final int CAMERA_OPEN_SUC = 2;
        public static final int CAMERA_OPEN_NEW_ATTCH = 3;
    }
}
