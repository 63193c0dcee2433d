package camera;

/**
 * The box camera's frame listener, one for the process; the PTZ control keeps it as its camera.
 */
public class FrameListener {
    public static FrameListener instance;
}
