/*
 * Owns the scanner event channel and keeps the sink Flutter supplies while a listener is attached.
 * postToMainThread forwards a map to that sink on the main thread.
 */
package dev.renravex.mobile_scanner;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

import java.util.Map;

public final class ScannerEventStream implements EventChannel.StreamHandler {

    public final EventChannel eventChannel;
    public EventChannel.EventSink eventSink;

    public ScannerEventStream (BinaryMessenger messenger) {
        eventChannel = new EventChannel(messenger, "dev.renravex.mobile_scanner/scanner/event");
        // Registering in the constructor makes the handler active as soon as the object exists.
        eventChannel.setStreamHandler(this);
    }

    @Override
    public final void onCancel (Object arguments) {
        // Clearing the sink makes later posts drop their data.
        eventSink = null;
    }

    @Override
    public final void onListen (Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    public final void postToMainThread (Map data) {
        // Posting to the main looper lets callers on any thread send events. The sink is checked
        // only when the task runs, so data posted before onCancel is still dropped if the task
        // runs after it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventSink != null) {
                eventSink.success(data);
            }
        });
    }
}
