package dev.renravex.mobile_scanner;

import android.hardware.display.DisplayManager;

// Display listener that refreshes the reported orientation when the display changes.
public final class DisplayChangeListener implements DisplayManager.DisplayListener {
    public final e_2 owner;

    public DisplayChangeListener(e_2 owner) {
        this.owner = owner;
    }

    /**
     * Added and removed displays are ignored; only changes trigger a refresh.
     */
    @Override
    public final void onDisplayAdded(int displayId) {}

    @Override
    public final void onDisplayRemoved(int displayId) {}

    @Override
    public final void onDisplayChanged(int displayId) {
        // Unlike the orientation listener, every display change refreshes, without comparing
        // against the stored step.
        owner.a();
        // Send the orientation change again after a small delay
        owner.e.postDelayed(owner.f_3, 150L);
        // and once more after 0.5 seconds.
        owner.e.postDelayed(owner.f_3, 500L);
    }
}
