package dev.renravex.mobile_scanner;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

// Callback to release the surface when the camera provider is no longer using it.
public final class SurfaceReleaser implements Consumer<SurfaceRequest.Result> {
    public final Surface surface;

    public SurfaceReleaser(Surface surface) {
        this.surface = surface;
    }

    /**
     * The surface is released whatever the result code is.
     */
    @Override
    public final void accept(SurfaceRequest.Result result) {
        // Release provided surface from camera resources.
        surface.release();

        result.getResultCode();
    }
}
