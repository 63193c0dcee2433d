package camera2;

import camera.capture.FrameListener;

/**
 * The receiver that CameraHub hands the frames and camera switches of the running capture to.
 */
public interface CameraCallback extends FrameListener {
    void onSwitchCamera();
}
