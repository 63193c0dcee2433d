/*
 * Maps the current display rotation to an ActivityInfo orientation constant, and records that
 * orientation as a 0–3 code on the shared OrientationState while reporting whether the screen is
 * landscape.
 */
package com.sr.srpaas.rtcvideo.business.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Surface;

import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

import camera2.OrientationState;

public class ScreenUtil {
    /**
     * Rotation 90 maps to landscape, 180 to reverse portrait, 270 to reverse landscape.
     */
    public static int getOrientation(Context context) {
        int rotation = SystemUtils.getScreenRotation(context);
        switch (rotation) {
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            case Surface.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            // ROTATION_0 and any unexpected rotation value both map to portrait.
            default:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    // 记录方向：0竖屏 1横屏 2反向竖屏 3反向横屏；返回是否横屏
    public static boolean getScreenOrientation(Context context) {
        // Writes the code into OrientationState before returning; e.g. rotation 270 gives reverse
        // landscape, stores 3 and returns true.
        final int orientation = getOrientation(context);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏
            OrientationState.getInstance().orientation = 1;
            return true;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {//反向横屏
            OrientationState.getInstance().orientation = 3;
            return true;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏
            OrientationState.getInstance().orientation = 0;
            return false;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {//反向竖屏
            OrientationState.getInstance().orientation = 2;
            return false;
        } else {
            OrientationState.getInstance().orientation = 0;
            return false;
        }
    }
}
