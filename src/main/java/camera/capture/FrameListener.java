package camera.capture;

/**
 * Takes the raw frames of a capture, with the camera that gave them and the screen orientation
 * (0 to 3).
 */
public interface FrameListener {
    void onFrame(byte[] data, int width, int height, int cameraId, int orientation);
}
