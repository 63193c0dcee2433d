package camera2;

import android.graphics.Point;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;

/**
 * Capture state shared by both capture paths, the renderers and the screens.
 */
public final class OrientationState {
    private static OrientationState instance;

    public int cameraType;
    /** Screen rotation, 0 to 3, as the screens set it. */
    public int orientation;
    public boolean visitorBoxUI;
    public boolean switchCameraType;
    /** Legacy Camera path: device open, preview running, restart under way. */
    public boolean cameraOpened;
    public boolean previewStarted;
    public boolean restarting;
    /** Camera2 path: capture started, session configuring, session ready. */
    public boolean capturing;
    public boolean configuring;
    public boolean ready;
    public int previewFrameRate;
    /** Preview size with width and height swapped, as the renderers use it. */
    public Point previewPoint;
    /** The views that draw the preview; each new camera frame asks them to render. */
    public final ArrayList<GLSurfaceView> glSurfaceViews = new ArrayList<>();

    public static synchronized OrientationState getInstance() {
        if (instance == null) {
            instance = new OrientationState();
        }
        return instance;
    }
}
