package screenstandin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.view.Surface;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for a virtual display of the device's screen capture: five times a second it draws
 * the app's windows, scaled to the display, and posts the picture to its surface (an ImageReader's,
 * whose images read it through ShadowScreenImage). Releasing it stops it and tells its callback.
 */
@Implements(VirtualDisplay.class)
public class ShadowVirtualDisplay {
    /** The picture last posted to each surface: RGBA rows, four bytes a pixel. */
    static final Map<Surface, byte[]> pictures = Collections.synchronizedMap(new WeakHashMap<>());

    private int width, height;
    private Surface surface;
    private VirtualDisplay.Callback callback;
    private Handler handler;
    private boolean showing;
    private final Runnable frame = this::frame;

    void show(int width, int height, Surface surface, VirtualDisplay.Callback callback, Handler handler) {
        this.width = width;
        this.height = height;
        this.surface = surface;
        this.callback = callback;
        this.handler = handler;
        showing = true;
        handler.post(frame);
    }

    private void frame() {
        if (!showing || surface == null) return;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.getWidth() > 0 && view.getHeight() > 0) {
                int saved = canvas.save();
                canvas.scale(width / (float) view.getWidth(), height / (float) view.getHeight());
                view.draw(canvas);
                canvas.restoreToCount(saved);
            }
        }
        ByteBuffer pixels = ByteBuffer.allocate(width * height * 4);
        bitmap.copyPixelsToBuffer(pixels);
        pictures.put(surface, pixels.array());
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        handler.postDelayed(frame, 200);
    }

    @Implementation
    protected void release() {
        if (!showing) return;
        showing = false;
        handler.removeCallbacks(frame);
        pictures.remove(surface);
        if (callback != null) handler.post(callback::onStopped);
    }
}
