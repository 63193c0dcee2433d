package events

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.EventChannel

/**
 * Hands events to a Flutter event sink on the main thread, where Flutter expects them.
 */
class EventSinkForwarder(val sink: EventChannel.EventSink, val kind: Int) {
    fun forward(event: Any?) {
        Handler(Looper.getMainLooper()).post { sink.success(event) }
    }
}
