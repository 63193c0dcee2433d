package org.fenratia.huijian.hd.basemodule.entry.capture;

/**
 * Settings of a USB (UVC) camera, set through VideoPlugManage, and the open states that its
 * "openCameraStatus" event carries.
 */
public class UsbCameraConfiger {

    public static class CaptureSize {
        public static int width = 1280;
        public static int height = 720;
    }

    public static class CaptureParam {
        public static int previewCallbackType = 0;
        public static int cameraFormat = 0;
    }

    public static class UsbCameraStatus {
        public static final int CAMERA_OPEN_SUC = 1;
        public static final int CAMERA_OPEN_FAILER = 2;
        public static final int CAMERA_OPEN_NEW_ATTCH = 3;
    }
}
