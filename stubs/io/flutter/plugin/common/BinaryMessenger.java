// Stand-in for Flutter's engine (not served): the messenger that channels register on.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** A channel of this name was made on the messenger. */
    default void opened(String channel) {
    }

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** What native code sends to the Dart side: a method call, or an event on a stream. */
    void toDart(String channel, String method, Object arguments);
}
