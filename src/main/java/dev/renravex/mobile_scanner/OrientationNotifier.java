/*
 * Runnable that sends one fixed device orientation, converted by x2.b_2.a, to the owner's event
 * sink when it runs.
 */
package dev.renravex.mobile_scanner;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;
import io.flutter.plugin.common.EventChannel;

// Sends the given orientation to the event sink, if one is listening.
public final class OrientationNotifier implements Runnable {
    public final int variant;
    public final e_2 owner;
    /**
     * The orientation is fixed when the object is built, so each new orientation needs a new
     * instance.
     */
    public final PlatformChannel.DeviceOrientation orientation;

    public OrientationNotifier(e_2 owner, PlatformChannel.DeviceOrientation orientation, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.orientation = orientation;
    }

    @Override
    public final void run() {
        // Both branches run the same code, so any variant value gives the same result.
        switch (variant) {
            case 0:
                {
                    final EventChannel.EventSink eventSink = owner.b;
                    // The sink is read when the task runs, not when it is built. If there is no
                    // sink at that point, nothing is sent.
                    if (eventSink != null) {
                        eventSink.success(x2.b_2.a(orientation));
                    }
                    return;
                }
            default:
                {
                    final EventChannel.EventSink eventSink = owner.b;
                    if (eventSink != null) {
                        eventSink.success(x2.b_2.a(orientation));
                    }
                    return;
                }
        }
    }
}
