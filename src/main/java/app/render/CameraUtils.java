/*
 * Both methods scan the sizes once and keep the first size with the smallest distance. Distance
 * compares the longer sides and the shorter sides separately, so 1080x1920 matches a wanted
 * 1920x1080 exactly. An empty list gives null.
 */
package app.render;

import android.hardware.Camera;
import android.util.Size;

import java.util.List;

/**
 * Picks the camera size nearest to a wanted one, in either orientation.
 */
public final class CameraUtils {
    public static Camera.Size findBestPreviewSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || distance(size.width, size.height, width, height) < distance(best.width, best.height, width, height)) {
                best = size;
            }
        }
        return best;
    }

    public static Size chooseSize(Size[] sizes, int width, int height) {
        Size best = null;
        for (Size size : sizes) {
            if (best == null || distance(size.getWidth(), size.getHeight(), width, height) < distance(best.getWidth(), best.getHeight(), width, height)) {
                best = size;
            }
        }
        return best;
    }

    private static int distance(int w, int h, int width, int height) {
        // Example: 1280x720 against a wanted 1920x1080 gives |1280-1920| + |720-1080| = 640 + 360
        // = 1000.
        return Math.abs(Math.max(w, h) - Math.max(width, height)) + Math.abs(Math.min(w, h) - Math.min(width, height));
    }
}
