package app.push;

/**
 * A settings holder of the given kind.
 */
public class CaptureConfig {
    public final int kind;

    public CaptureConfig(int kind) {
        this.kind = kind;
    }
}
