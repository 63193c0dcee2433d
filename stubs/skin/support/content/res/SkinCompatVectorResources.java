package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the skin-support library's SkinCompatVectorResources (not served): no skin is
 * loaded, so each drawable comes from the app's own resources.
 */
public class SkinCompatVectorResources {
    public static Drawable getDrawableCompat(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
