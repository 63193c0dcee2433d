package camera2;

/**
 * Process-wide link between the captures and the facade that receives their frames.
 */
public final class CameraHub {
    private static CameraHub instance;

    /** The latest registered receiver; the facade registers itself after its backend. */
    public CameraCallback callback;

    public static synchronized CameraHub getInstance() {
        if (instance == null) {
            instance = new CameraHub();
        }
        return instance;
    }
}
