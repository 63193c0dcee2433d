package org.sr.srpaas.util;

import android.app.Activity;

/**
 * Turns the meeting screen to the orientation that OrientationDetector reports.
 */
public class ScreenOritationChange {

    /**
     * orientation is an ActivityInfo.SCREEN_ORIENTATION_* value; action is the device's rotation
     * in degrees (0, 90, 180 or 270).
     */
    public static void change(Activity activity, int orientation, int action) {
        if (activity != null && !activity.isFinishing() && activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
