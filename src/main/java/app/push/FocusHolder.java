package app.push;

/**
 * The capture and context that a motion-triggered focus works on.
 */
public final class FocusHolder {
    public final Object capture;
    public final Object context;

    public FocusHolder(Object capture, Object context) {
        this.capture = capture;
        this.context = context;
    }
}
