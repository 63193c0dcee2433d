package camera.capture;

/**
 * What a capture reports to the meeting SDK: each frame, the result of a start or a stop, a camera
 * switch, and its log lines.
 */
public interface CaptureListener {
    void onPreviewCallback(byte[] data, int width, int height, boolean isFlip, int rotation, boolean isBox);

    void onStartCaptureListener(boolean status);

    void onStopCaptureListener(boolean status);

    void onSwitchCamera();

    void onLogs(String logs);
}
