package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the skin-support library's SkinCompatResources (not served): no skin is loaded, so
 * each value comes from the app's own resources.
 */
public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        return context.getColor(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
