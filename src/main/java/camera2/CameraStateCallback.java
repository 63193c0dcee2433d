package camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;

import java.util.Arrays;

/**
 * Opens the Camera2 pipeline once the device is open: a preview request to the preview surface
 * and the frame reader, then the capture session. A device that fails is reported to the capture's
 * listener as a failed start.
 */
public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final CameraVideoCapture capture;

    public CameraStateCallback(CameraVideoCapture capture) {
        this.capture = capture;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        capture.log("onOpened");
        capture.cameraDevice = camera;
        try {
            capture.requestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            capture.requestBuilder.addTarget(capture.surface);
            capture.requestBuilder.addTarget(capture.imageReader.getSurface());
            capture.imageReader.setOnImageAvailableListener(new ImageAvailableListener(capture), capture.backgroundHandler);
            OrientationState.getInstance().configuring = true;
            camera.createCaptureSession(Arrays.asList(capture.surface, capture.imageReader.getSurface()),
                    new CaptureSessionCallback(capture), capture.backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        capture.log("onDisconnected");
        camera.close();
        capture.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        capture.log("onError " + error);
        camera.close();
        capture.cameraDevice = null;
        if (capture.listener != null) {
            capture.listener.onStartCaptureListener(false);
        }
    }
}
