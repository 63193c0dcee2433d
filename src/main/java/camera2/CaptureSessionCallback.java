/*
 * Finishes camera2 setup once the capture session exists. onConfigured stores the session, sets
 * continuous-picture autofocus and auto-flash exposure on the shared request builder, and starts a
 * repeating request on the capture's background handler. It then clears the switching and
 * configuring flags and marks OrientationState ready. A failed configuration is only logged.
 */
package camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import app.push.CaptureConfig;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback
{
    public final CameraVideoCapture cameraCapture;

    public CaptureSessionCallback(CameraVideoCapture capture)
    {
        this.cameraCapture = capture;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session)
    {
        cameraCapture.log("ConfigureFailed. session: mCaptureSession");
    }

    @Override
    public final void onConfigured(CameraCaptureSession session)
    {
        cameraCapture.captureSession = session;
        CaptureConfig.switching = false;
        cameraCapture.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        cameraCapture.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        // captureRequest is rebuilt from the builder, so the AF and AE settings above take effect
        // in it.
        cameraCapture.captureRequest = cameraCapture.requestBuilder.build();
        try
        {
            // With a null capture callback, per-frame capture results are not observed.
            cameraCapture.captureSession.setRepeatingRequest(cameraCapture.captureRequest, null, cameraCapture.backgroundHandler);
        }
        catch (CameraAccessException e)
        {
            e.printStackTrace();
        }
        OrientationState.getInstance().configuring = false;
        OrientationState.getInstance().ready = true;
    }
}
