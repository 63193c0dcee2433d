/*
 * Maps the display's current rotation to activity orientation constants, records a quarter-turn
 * index in the shared OrientationState singleton, and turns the window's fullscreen flag on or
 * off. Callers of getScreenOrientation get a landscape flag plus that global side effect.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.view.WindowManager;

import camera2.OrientationState;

public class ScreenUtil {
    /**
     * Any rotation value outside the four Surface constants falls back to portrait.
     */
    public static int getOrientation(Context context) {
        int rotation = SystemUtils.getScreenRotation(context);
        switch (rotation) {

            case Surface.ROTATION_0:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case Surface.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * The index written to OrientationState is 0 for portrait, 1 for landscape, 2 for reverse
     * portrait and 3 for reverse landscape. Both landscape cases return true.
     */
    public static boolean getScreenOrientation(Context context) {
        int orientation = getOrientation(context);
        boolean isOrientationLandscape = false;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            OrientationState.getInstance().orientation = 0;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            OrientationState.getInstance().orientation = 2;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            OrientationState.getInstance().orientation = 1;
            isOrientationLandscape = true;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            OrientationState.getInstance().orientation = 3;
            isOrientationLandscape = true;
        } else {
            OrientationState.getInstance().orientation = 0;
        }
        return isOrientationLandscape;
    }

    // 设置窗口工具条
    public static void setWindowBarStatus(Activity activity, boolean isShow) {
        if (isShow) {
            // The attributes are changed in place and must be passed back through setAttributes
            // before the window applies the new fullscreen flag.
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attr);
        } else {
            WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attr);
        }
    }
}
