package app.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import camera2.CameraCapture;

/**
 * Main-thread messages of a legacy Camera capture. 101 comes one second after an autofocus ends
 * and lets motion start the next one.
 */
public final class ControllerHelper extends Handler {
    public final CameraCapture capture;

    public ControllerHelper(CameraCapture capture) {
        super(Looper.getMainLooper());
        this.capture = capture;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101) {
            capture.focusing = false;
            capture.motionFocusListener.focusing = false;
        }
    }
}
