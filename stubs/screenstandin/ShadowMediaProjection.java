package screenstandin;

import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IVirtualDisplayCallback;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a granted media projection (the device's screen capture): it makes virtual
 * displays that show the screen on the surface given, until they are released or it is stopped.
 */
@Implements(MediaProjection.class)
public class ShadowMediaProjection {
    private final List<VirtualDisplay> displays = new ArrayList<>();

    @Implementation
    protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface,
                                                  VirtualDisplay.Callback callback, Handler handler) {
        VirtualDisplay display = ReflectionHelpers.callConstructor(VirtualDisplay.class,
                ClassParameter.from(DisplayManagerGlobal.class, null), ClassParameter.from(Display.class, null),
                ClassParameter.from(IVirtualDisplayCallback.class, null), ClassParameter.from(Surface.class, surface));
        ShadowVirtualDisplay shadow = Shadow.extract(display);
        shadow.show(width, height, surface, callback, handler != null ? handler : new Handler(Looper.getMainLooper()));
        displays.add(display);
        return display;
    }

    /** Stopping the projection stops its displays. */
    @Implementation
    protected void stop() {
        for (VirtualDisplay display : displays) display.release();
        displays.clear();
    }
}
