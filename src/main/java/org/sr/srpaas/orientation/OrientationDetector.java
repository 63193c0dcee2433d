/*
 * Turns sensor degrees into the nearest quarter turn and maps each new quarter to an ActivityInfo
 * screen orientation. Only a change of quarter reaches the listener, and only one listener is held
 * at a time.
 */
package org.sr.srpaas.orientation;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Follows the device's rotation from the sensor and reports each change of screen orientation to
 * one listener.
 */
public class OrientationDetector extends OrientationEventListener {

    public interface onOrientationChanged {
        /**
         * orientation is an ActivityInfo.SCREEN_ORIENTATION_* value; action is the rotation in
         * degrees (0, 90, 180 or 270).
         */
        void onScreenChange(int orientation, int action);
    }

    private onOrientationChanged listener;
    /**
     * Set to -1, which no quarter turn can equal, so the first known reading is always reported.
     */
    private int lastRotation = -1;

    public OrientationDetector(Context context) {
        super(context);
    }

    public void addOnOrientationChanged(onOrientationChanged listener) {
        this.listener = listener;
    }

    public void removeOnOrientationChanged() {
        listener = null;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // Unknown means the device lies flat; it is skipped, and the last rotation is kept.
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest quarter: 44 gives 0, 46 gives 90, and 316 gives 361 / 90 = 4, % 4
        // = 0, so 0.
        int rotation = ((degrees + 45) / 90 % 4) * 90;
        if (rotation == lastRotation) {
            return;
        }
        // Updated even with no listener, so a listener added later hears only the next change.
        lastRotation = rotation;
        int orientation;
        // A sensor turn of 90 maps to reverse landscape and 270 to landscape; 0 and anything else
        // map to portrait.
        switch (rotation) {
            case 90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case 180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case 270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
        }
        if (listener != null) {
            listener.onScreenChange(orientation, rotation);
        }
    }
}
