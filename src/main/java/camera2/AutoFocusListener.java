/*
 * Logs whether an autofocus run succeeded, then posts message 101 to the owning CameraCapture's
 * callback handler one second later.
 */
package camera2;

import android.hardware.Camera;

@SuppressWarnings("deprecation")
public final class AutoFocusListener implements Camera.AutoFocusCallback
{
    public final CameraCapture capture;

    public AutoFocusListener(CameraCapture cameraCapture)
    {
        this.capture = cameraCapture;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera)
    {
        capture.log("VideoCapture......onAutoFocus..........success:" + success);
        capture.callbackHelper.sendEmptyMessageDelayed(101, 1000L);
    }
}
