package skin.support.content.res;

import android.content.Context;

/**
 * Stand-in for the skin-support library's SkinCompatResources (not served): no skin is loaded, so
 * each value comes from the app's own resources.
 */
public class SkinCompatResources {
    public static int getColor(Context context, int resId) {
        return context.getColor(resId);
    }
}
