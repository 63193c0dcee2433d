package dev.renravex.mobile_scanner;

import android.app.Activity;
import android.view.OrientationEventListener;

// Orientation listener that refreshes the reported orientation
// when the user rotates their device.
public final class ScannerOrientationListener extends OrientationEventListener {
    public final e_2 owner;

    public ScannerOrientationListener(e_2 owner, Activity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Only react to device changes, ignore flat orientation.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        // Rounds to the nearest multiple of 90; for example 44 gives 0, 45 gives 90 and 350 gives
        // 360.
        final int rotationInDegrees = (orientation + 45) / 90 * 90;
        // The modulo folds 360 back to 0, so the steps stay in 0 to 3.
        final int rotationSteps = (rotationInDegrees / 90) % 4;
        // Only a change of step posts updates, so small tilts do not repeat them.
        if (rotationSteps != owner.g) {
            owner.g = rotationSteps;

            owner.a();

            // Send the orientation change again after a small delay
            owner.e.postDelayed(owner.f_3, 150L);
            // and once more after 0.5 seconds.
            owner.e.postDelayed(owner.f_3, 500L);
        }
    }
}
