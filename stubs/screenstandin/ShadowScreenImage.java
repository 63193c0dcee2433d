package screenstandin;

import android.media.ImageReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Array;
import java.nio.ByteBuffer;

/**
 * Stand-in for the pixels of an ImageReader image on the device: Robolectric's images have no
 * planes; one from a reader that a virtual display (ShadowVirtualDisplay) draws on has that
 * display's last picture as its one RGBA plane.
 */
@Implements(className = "android.media.ImageReader$SurfaceImage")
public class ShadowScreenImage extends ShadowImageReader.ShadowSurfaceImage {
    @RealObject
    private Object image;

    @Implementation
    protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long readerUsage) throws ClassNotFoundException {
        ImageReader reader = ReflectionHelpers.getField(image, "this$0");
        byte[] picture = ShadowVirtualDisplay.pictures.get(reader.getSurface());
        if (picture == null) return null;
        Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
        Object planes = Array.newInstance(planeClass, 1);
        Array.set(planes, 0, ReflectionHelpers.callConstructor(planeClass, ClassParameter.from(image.getClass(), image),
                ClassParameter.from(int.class, reader.getWidth() * 4), ClassParameter.from(int.class, 4),
                ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(picture))));
        return planes;
    }
}
