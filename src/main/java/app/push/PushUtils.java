package app.push;

import android.content.Context;

/**
 * Capture state shared by the captures and the screens.
 */
public final class PushUtils {
    /** Context for the capture preferences; the first one given is kept. */
    public static Context context;
    /** Frames go on to the listener only while set; a start sets it, a paused render clears it. */
    public static boolean enabled;

    /** The mirror setting that CameraVideoCapture.setMirror stored; mirrored until one is set. */
    public static boolean isCameraMirrorEnabled() {
        return context.getSharedPreferences("share_preferences_capture_data", 0).getBoolean("isCameraMirror", true);
    }
}
