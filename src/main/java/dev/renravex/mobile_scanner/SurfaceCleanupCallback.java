package dev.renravex.mobile_scanner;

import androidx.camera.core.SurfaceRequest;

import io.flutter.view.TextureRegistry;

// Callback used to notify CameraX that it can no longer use the texture registry surface.
public final class SurfaceCleanupCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final SurfaceRequest request;

    public SurfaceCleanupCallback(SurfaceRequest request) {
        this.request = request;
    }

    /**
     * Nothing needs doing when the surface becomes available.
     */
    @Override
    public final void onSurfaceAvailable() {}

    @Override
    public final void onSurfaceCleanup() {
        // Invalidating tells CameraX this surface is gone, so it can ask for a new one.
        request.invalidate();
    }
}
