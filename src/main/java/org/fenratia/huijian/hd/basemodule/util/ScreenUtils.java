package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;

public class ScreenUtils {

    /** Height of the status bar in pixels, 0 where the system has none. */
    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    /** Height of the navigation bar in pixels, 0 where the system has none. */
    public static int getNavigationHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
