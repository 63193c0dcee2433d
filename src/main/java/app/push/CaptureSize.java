package app.push;

import android.media.Image;

import java.nio.ByteBuffer;

/**
 * The capture size asked for, shared by every capture, and the frame conversion of the Camera2
 * path.
 */
public final class CaptureSize {
    public static int width = 640;
    public static int height = 480;

    /**
     * Copies a YUV_420_888 image into one array: format 2 gives NV21 (Y, then V and U
     * interleaved), any other I420 (Y, U, V).
     */
    public static byte[] imageToBytes(Image image, int format) {
        int w = image.getWidth();
        int h = image.getHeight();
        byte[] out = new byte[w * h * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        int offset = copyPlane(planes[0], w, h, out, 0, 1);
        if (format == 2) {
            copyPlane(planes[2], w / 2, h / 2, out, offset, 2);
            copyPlane(planes[1], w / 2, h / 2, out, offset + 1, 2);
        } else {
            offset = copyPlane(planes[1], w / 2, h / 2, out, offset, 1);
            copyPlane(planes[2], w / 2, h / 2, out, offset, 1);
        }
        return out;
    }

    private static int copyPlane(Image.Plane plane, int w, int h, byte[] out, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[offset] = buffer.get(y * plane.getRowStride() + x * plane.getPixelStride());
                offset += step;
            }
        }
        return offset;
    }
}
